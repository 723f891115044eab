/*
 * Holds a controller number, a 16-bit error code and a 12-byte table, packed into a 16-byte block.
 * Byte 0 is the controller, byte 1 is unused, bytes 2-3 are the error code with the low byte
 * first, and bytes 4-15 are the table. The byte constructor and Convert use the same offsets.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RGBLedTable extends TagResponse {

	private final int ClassLength = 16;
	private final int MAX_TABLE_SIZE = 12;
	
	public int ControllerNo;
	public final ErrorCodes ErrorCode;
	public byte[] Table;
	
	public RGBLedTable() {
		ErrorCode = ErrorCodes.UNKNOWN;
	}

	public RGBLedTable(byte[] data) throws Exception {
		if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

		int offset = 0;
		ControllerNo = data[offset++];
		// byte 1 is skipped
		offset++;
		// offset is 2 here, so data[3] is the byte at offset + 1, the high byte of the error code.
		ErrorCode = ErrorCodes.GetValue(Converters.LeftShiftAsUnsigned(data[offset], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
		offset += 2;
		Table = new byte[MAX_TABLE_SIZE];
		System.arraycopy(data, offset, Table, 0, Table.length);
	}

    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
		int offset = 0;

		data[offset++] = (byte)ControllerNo;
		// byte 1 is left as zero
		offset++;
		data[offset++] = (byte)ErrorCode.getNumVal();
		data[offset++] = (byte)(ErrorCode.getNumVal() >> 8);
		// Table is still null after the no-argument constructor, so it must be assigned before
		// Convert and hold at most 12 bytes for the copy to fit.
		System.arraycopy(Table, 0, data, offset, Table.length);
		
        return data;
    }

}
