package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.Components;

/**
 * Class<br>
 * Type : Class for response<br>
 */
public class Hash extends TagResponse {

	//#region Fields

	private final int ClassLength = 4;

	//#endregion Fields

	//#region Properties

	public Components ID;

	public short HashValue;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of Hash Class
	 *
	 */
	public Hash(Components id, short value)
	{

		ID = id;
		HashValue = value;

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public Hash(byte[] data) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// Byte 0 holds the component id and byte 1 is skipped. Bytes 2-3 hold the little-endian
		// 16-bit hash.
		ID = Components.GetValue(data[0]);

		int shift1 = Converters.LeftShiftAsUnsigned(data[2], 0);
		int shift2 = Converters.LeftShiftAsUnsigned(data[3], 8);
		int result = (shift1 | shift2);
		// The cast makes hashes above 0x7FFF negative. For example, 0xFFFE becomes -2.
		HashValue = (short) result;

	}

	@Override
	public byte[] Convert () throws Exception {

		// This class is only parsed, so Convert always throws.
		throw new Exception("Not needed");

	}

	//#endregion Override Methods


}
