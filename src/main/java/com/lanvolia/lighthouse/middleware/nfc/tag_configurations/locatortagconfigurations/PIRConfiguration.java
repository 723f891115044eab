/*
 * Holds a motion-sensor configuration made of one enable flag, three event flags and two 16-bit
 * values, and maps it to and from a fixed 6-byte block. The byte-array constructor decodes a block
 * and Convert writes the same layout.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class PIRConfiguration extends TagResponse {

	/**
	 * This is both the minimum input size and the exact output size. Byte 0 holds enable, byte 1
	 * the event bits, bytes 2-3 Timeout and bytes 4-5 StatPeriod.
	 */
	private final int ClassLength = 6;

	public boolean Enable;
	public boolean EnableMotionEvent;
	public boolean EnableSteadyEvent;
	public boolean EnableStatReadyEvent;
	public short Timeout;
	public short StatPeriod;

	public PIRConfiguration() {
	}

	public PIRConfiguration(byte[] data) throws Exception {
		if (data == null || data.length < ClassLength) {
			throw new Exception("Data is missing");
		}

		Enable = (data[0] & 0x01) != 0;
		EnableMotionEvent = (data[1] & 0x01) != 0;
		EnableSteadyEvent = (data[1] & 0x02) != 0;
		EnableStatReadyEvent = (data[1] & 0x04) != 0;
		// Bytes 2 and 3 form Timeout with the low byte first; for example 0x2C, 0x01 gives 300.
		Timeout = (short)((Converters.LeftShiftAsUnsigned(data[2], 0)) | (Converters.LeftShiftAsUnsigned(data[3], 8)));
		StatPeriod = (short)((Converters.LeftShiftAsUnsigned(data[4], 0)) | (Converters.LeftShiftAsUnsigned(data[5], 8)));
	}

	public byte[] Convert() throws Exception {
		byte[] data = new byte[ClassLength];

		// Only bit 0 of byte 0 and bits 0-2 of byte 1 are ever set, so any other bits present in a
		// decoded block are not written back.
		data[0] = (byte)(((Enable) ? 1 : 0) << 0);
		data[1] = (byte)((data[1]) | ((byte)(((EnableMotionEvent) ? 1 : 0) << 0)));
		data[1] = (byte)((data[1]) | ((byte)(((EnableSteadyEvent) ? 1 : 0) << 1)));
		data[1] = (byte)((data[1]) | (byte)(((EnableStatReadyEvent) ? 1 : 0) << 2));
		// Values above 32767 are held as negative shorts, but the cast and shift still write all
		// 16 bits.
		data[2] = (byte)Timeout;
		data[3] = (byte)(Timeout >> 8);
		data[4] = (byte)StatPeriod;
		data[5] = (byte)(StatPeriod >> 8);

		return data;
	}
	
}
