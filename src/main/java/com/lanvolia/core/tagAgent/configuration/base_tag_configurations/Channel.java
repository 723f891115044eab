package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

/**
 * Class<br>
 * Type : Class including channel details.<br>
 */
public class Channel extends TagResponse {

	//#region Fields

	private final int ClassLength = 8;

	//#endregion Fields

	//#region Properties

	/**
	 * Spectrum Identifier setting for the desired communication band<br>
	 * Type : Field<br>
	 */
	public byte SpectrumID;

	/**
	 * RF Parameters setting for corresponding communication band<br>
	 * Type : Field<br>
	 */
	public byte Parameters;

	/**
	 * RF transmit power limit<br>
	 * Type : Field<br>
	 */
	public byte TXPowerLimit;

	/**
	 * RF Link quality filtering setting<br>
	 * Type : Field<br>
	 */
	public byte LinkQualityFilter;

	/**
	 * RSSI based carrier sense threshold value<br>
	 * Type : Field<br>
	 */
	public byte CSRSSIThreshold;

	/**
	 * RSSI based clean channel assessment threshold value<br>
	 * Type : Field<br>
	 */
	public byte CCARSSIThreshold;

	/**
	 * Regulatory code which is legally accepted by area/country<br>
	 * Type : Field<br>
	 */
	public byte RegulatoryCode;

	/**
	 * Available duty cycle<br>
	 * Type : Field<br>
	 */
	public byte DutyCycle;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of Channel Class
	 *
	 */
	public Channel () {

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 * @param offset Offset for data array.
	 */
	public Channel (byte[] data, int offset) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// The eight bytes are kept raw, in this fixed order. The array in Convert must list them
		// in the same order.
		SpectrumID = data[offset];
		Parameters = data[offset + 1];
		TXPowerLimit = data[offset + 2];
		LinkQualityFilter = data[offset + 3];
		CSRSSIThreshold = data[offset + 4];
		CCARSSIThreshold = data[offset + 5];
		RegulatoryCode = data[offset + 6];
		DutyCycle = data[offset + 7];

	}

	@Override
	public byte[] Convert () throws Exception {

		// The output is always 8 bytes, in the same order the byte constructor reads them.
		byte[] data = new byte[]{
			SpectrumID,
			Parameters,
			TXPowerLimit,
			LinkQualityFilter,
			CSRSSIThreshold,
			CCARSSIThreshold,
			RegulatoryCode,
			DutyCycle
		};

		return data;

	}

	//#endregion Override Methods
}
