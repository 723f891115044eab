package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.util.Date;

/**
 * Class<br>
 * Type : Class including a short system info.<br>
 */
public class CheckInfo extends TagResponse {

	//#region Fields

	private final int ClassLength = 8;

	//#endregion Fields

	//#region Properties

	/**
	 * Tag UTC DateTime snapshot<br>
	 * Type : Field<br>
	 */
	public Date Time;

	/**
	 * DeviceInfoFlag of tag<br>
	 * Type : Field<br>
	 */
	public int InfoCode;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of CheckInfo Class
	 *
	 */
	public CheckInfo(Date time, int infoCode) {

		// Time must be non-null before Convert is called.
		Time = time;
		InfoCode = infoCode;

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param checkInfoData Array of bytes (must contain hex string values).
	 */
	public CheckInfo (byte[] checkInfoData) throws Exception {

		if (checkInfoData == null || checkInfoData.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// This record is big-endian, unlike the little-endian blocks elsewhere. The 32-bit value
		// counts seconds since the epoch, as the tag's other times count seconds.
		int shift1 = Converters.LeftShiftAsUnsigned(checkInfoData[0], 24);
		int shift2 = Converters.LeftShiftAsUnsigned(checkInfoData[1], 16);
		int shift3 = Converters.LeftShiftAsUnsigned(checkInfoData[2], 8);
		int shift4 = Converters.LeftShiftAsUnsigned(checkInfoData[3], 0);
		int i = (shift1 | shift2 | shift3 | shift4);

		Time = new Date(i * 1000L);

		// InfoCode is a big-endian 32-bit value from bytes 4-7.
		shift1 = Converters.LeftShiftAsUnsigned(checkInfoData[4], 24);
		shift2 = Converters.LeftShiftAsUnsigned(checkInfoData[5], 16);
		shift3 = Converters.LeftShiftAsUnsigned(checkInfoData[6], 8);
		shift4 = Converters.LeftShiftAsUnsigned(checkInfoData[7], 0);
		InfoCode = shift1 | shift2 | shift3 | shift4;

	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];
		// The four bytes hold whole seconds since the epoch.
		int i = (int) (Time.getTime() / 1000);

		data[0] = (byte) (i >> 24);
		data[1] = (byte) (i >> 16);
		data[2] = (byte) (i >> 8);
		data[3] = (byte) ((i >> 0) & 0xFF);
		data[4] = (byte) (InfoCode >> 24);
		data[5] = (byte) (InfoCode >> 16);
		data[6] = (byte) (InfoCode >> 8);
		data[7] = (byte) ((InfoCode >> 0) & 0xFF);

		return data;

	}

	//#endregion Override Methods

}
