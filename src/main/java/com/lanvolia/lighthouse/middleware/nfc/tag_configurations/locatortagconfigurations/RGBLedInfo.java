/*
 * Maps an LED controller number, instruction data start address and data length to a 4-byte block,
 * one byte each at offsets 0, 2 and 3.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RGBLedInfo extends TagResponse {

	private final int ClassLength = 4;

	public int ControllerNo;
	public int InstructionDataStartAddress;
	public int DataLength;

	public RGBLedInfo() {
	}

	public RGBLedInfo(int no, int startAddress, int length) {
		ControllerNo = no;
		InstructionDataStartAddress = startAddress;
		DataLength = length;
	}

	public RGBLedInfo(byte[] data) throws Exception {
		if (data == null || data.length < ClassLength) {
			throw new Exception("Data is missing");
		}

		// Bytes are read as signed, so a stored 0xFF becomes -1. Byte 1 is not read, and Convert
		// leaves it zero.
		ControllerNo = data[0];
		InstructionDataStartAddress = data[2];
		DataLength = data[3];
	}

	public byte[] Convert() throws Exception {
		byte[] data = new byte[ClassLength];

		// Each int is cut to its low 8 bits; for example 300 is written as 44.
		data[0] = (byte)ControllerNo;
		data[2] = (byte)InstructionDataStartAddress;
		data[3] = (byte)DataLength;

		return data;
	}

}
