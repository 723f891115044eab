/*
 * Maps a 16-byte RGB LED table block made of a controller number, an unused byte, a 16-bit error
 * code stored low byte first, and a 12-byte table. The error code goes through ErrorCodes.GetValue
 * when read and getNumVal when written. The table bytes are copied in and out unchanged.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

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
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        ControllerNo = data[i++];
        // byte 1 is not used
        i++;
        // Bytes 2 (low) and 3 (high) form the error code before the lookup.
        ErrorCode = ErrorCodes.GetValue(Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
        i += 2;

        // The table is bytes 4 to 15.
        Table = new byte[MAX_TABLE_SIZE];
        System.arraycopy(data, i, Table, 0, Table.length);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        data[i++] = (byte) ControllerNo;
        // byte 1 is not used
        i++;
        data[i++] = (byte) ErrorCode.getNumVal();
        data[i++] = (byte) (ErrorCode.getNumVal() >> 8);
        // Table must be set and hold at most 12 bytes to fit after the 4-byte header; the
        // no-argument constructor leaves it unset.
        System.arraycopy(Table, 0, data, i, Table.length);

        return data;
    }


}
