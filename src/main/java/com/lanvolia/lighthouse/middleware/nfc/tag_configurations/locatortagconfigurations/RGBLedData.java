/*
 * Holds an LED controller response packed as a 38-byte block: a 4-byte RGBLedInfo header, a 16-bit
 * error code and 32 data bytes. The byte constructor splits a block into those parts and hands the
 * header to RGBLedInfo. Convert rebuilds the block in the same order, so Info must be set before
 * it is called.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RGBLedData extends TagResponse {

	/**
	 * 4 header bytes plus 2 error-code bytes plus 32 data bytes make 38.
	 */
	private final int ClassLength = 38;
	private final int MAX_DATA_SIZE = 32;

	public RGBLedInfo Info;
	public final byte[] Data;
	public final ErrorCodes ErrorCode;

	public RGBLedData() {
		Data = new byte[MAX_DATA_SIZE];
		ErrorCode = ErrorCodes.UNKNOWN;
	}

	/**
	 * Copies exactly the first 32 bytes of data, so data must hold at least 32 and any longer
	 * input is cut off.
	 */
	public RGBLedData(RGBLedInfo info, byte[] data, int errorCode) {
		Info = info;
		Data = new byte[MAX_DATA_SIZE];
		System.arraycopy(data, 0, Data, 0, MAX_DATA_SIZE);
		ErrorCode = ErrorCodes.GetValue(errorCode);
	}

	public RGBLedData(byte[] data) throws Exception {
		if (data == null || data.length < ClassLength) {
			throw new Exception("Data is missing");
		}

		int offset = 0;
		byte[] byteArr;

		byteArr = new byte[4];
		System.arraycopy(data, offset, byteArr, 0, byteArr.length);
		Info = new RGBLedInfo(byteArr);
		offset += byteArr.length;

		// Bytes 4-5 hold the error code with the low byte first, and GetValue maps that number to
		// an ErrorCodes constant.
		ErrorCode = ErrorCodes.GetValue(((Converters.LeftShiftAsUnsigned(data[offset], 0)) | (Converters.LeftShiftAsUnsigned(data[offset + 1], 8))));
		offset += 2;

		Data = new byte[MAX_DATA_SIZE];
		System.arraycopy(data, offset, Data, 0, Data.length);
	}

	public byte[] Convert() throws Exception {
		byte[] byteArr;
		byte[] data = new byte[ClassLength];

		int offset = 0;

		// Info.Convert returns 4 bytes, which puts the error code at offsets 4 and 5 and Data at 6
		// through 37.
		byteArr = Info.Convert();
		System.arraycopy(byteArr, 0, data, offset, byteArr.length);
		offset += byteArr.length;

		data[offset++] = (byte)ErrorCode.getNumVal();
		data[offset++] = (byte)(ErrorCode.getNumVal() >> 8);

		System.arraycopy(Data, 0, data, offset, Data.length);

		return data;
	}

}
