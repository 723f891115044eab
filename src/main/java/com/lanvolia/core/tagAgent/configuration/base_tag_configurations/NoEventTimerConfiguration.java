package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

/**
 * Class<br>
 * Type : Class including no event timer settings<br>
 */
public class NoEventTimerConfiguration extends TagResponse {

	//#region Fields

	private final int ClassLength = 2;

	//#endregion Fields

	//#region Properties

	/**
	 * Flag that defines no event timer is enabled or not.<br>
	 * Type : Field<br>
	 */
	public boolean Enable;

	/**
	 * Timeout value in minute unit for event less idle periods.<br>
	 * Type : Field<br>
	 */
	public byte Timeout;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of NoEventTimerConfiguration Class
	 *
	 */
	public NoEventTimerConfiguration () {

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public NoEventTimerConfiguration (byte[] data) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// Only bit 0 carries the enable flag; the other bits are ignored.
		this.Enable = (data[0] & 0x01) != 0;
		// Timeout is in minutes and kept as a signed byte, so values above 127 read as negative.
		this.Timeout = data[1];

	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];

		// The enable byte is always written as exactly 0 or 1.
		data[0] = (byte) (Enable ? 1 : 0);
		data[1] = Timeout;

		return data;

	}

	//#endregion Override Methods

}
