/*
 * Maps a 38-byte RGB LED data block made of a 4-byte RGBLedInfo header, a 16-bit error code stored
 * low byte first, and a 32-byte data payload. RGBLedInfo parses and produces the header. The error
 * code is translated through ErrorCodes.GetValue on reading and getNumVal on writing.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

public class RGBLedData extends TagResponse {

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
     * Copies exactly 32 bytes, so data needs at least 32 elements or arraycopy throws
     * IndexOutOfBoundsException. Because of the copy, later changes to the caller's array do not
     * reach Data.
     */
    public RGBLedData(RGBLedInfo info, byte[] data, int error) {
        Info = info;
        Data = new byte[MAX_DATA_SIZE];
        System.arraycopy(data, 0, Data, 0, MAX_DATA_SIZE);
        ErrorCode = ErrorCodes.GetValue(error);
    }

    public RGBLedData(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        byte[] infoData = new byte[4];
        System.arraycopy(data, i, infoData, 0, infoData.length);
        Info = new RGBLedInfo(infoData);

        i += infoData.length;
        // Bytes 4 and 5 hold the error code, low byte first; for example, 0x02 then 0x01 gives
        // 0x0102 = 258 before the lookup.
        ErrorCode = ErrorCodes.GetValue(Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[i + 1], 8));
        i += 2;

        Data = new byte[MAX_DATA_SIZE];
        // The payload is bytes 6 to 37.
        System.arraycopy(data, i, Data, 0, Data.length);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        // Requires Info to be set; the no-argument constructor leaves it unset.
        byte[] infoData = Info.Convert();
        System.arraycopy(infoData, 0, data, i, infoData.length);
        i += infoData.length;
        data[i++] = (byte) ErrorCode.getNumVal();
        data[i++] = (byte) (ErrorCode.getNumVal() >> 8);
        System.arraycopy(Data, 0, data, i, Data.length);

        return data;
    }
}
