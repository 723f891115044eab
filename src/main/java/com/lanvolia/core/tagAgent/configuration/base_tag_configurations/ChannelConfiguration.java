package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

/**
 * Class<br>
 * Type : Class including channel config. details.<br>
 */
public class ChannelConfiguration extends TagResponse {

	//#region Fields

	private final int ClassLength = 10;

	//#endregion Fields

	//#region Properties

	/**
	 * Channel index.
	 * In Load command, used to specify which channel should be modified.
	 * In Read command, channel 0 means locked channel, otherwise user channels.<br>
	 * Type : Field<br>
	 */
	public int ChannelIndex;

	/**
	 * Channel configuration including RF and Electrical parameters.<br>
	 * Type : Field<br>
	 */
	public Channel ChannelConfig;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of ChannelConfiguration Class
	 *
	 */
	public ChannelConfiguration () {

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public ChannelConfiguration (byte[] data) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// Layout: byte 0 is the channel index, byte 1 is unused, and bytes 2-9 are the 8-byte
		// Channel block.
		ChannelIndex = data[0];

		// The 10-byte length check guarantees 8 bytes from offset 2.
		ChannelConfig = new Channel(data, 2);
	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];

		data[0] = (byte) this.ChannelIndex;

		// Byte 1 is written as zero and never read back.
		data[1] = (byte) 0;

		// ChannelConfig must be set before Convert; the no-argument constructor leaves it null.
		byte[] bytes = ChannelConfig.Convert();

		System.arraycopy(bytes, 0, data, 2, 8);

		return data;

	}

	//#endregion Override Methods

}
