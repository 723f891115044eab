/*
 * Converts an eight-byte radio timer block. Bytes 0 to 5 hold three 16-bit values (RandMin,
 * RandMax, Timeout), each low byte first. Byte 6 holds RetryCount, and byte 7 is left zero on
 * write.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RFTimerConfiguration extends TagResponse {
    private final int ClassLength = 8;

    public int RandMin;
    public int RandMax;
    public int Timeout;
    public int RetryCount;

    public RFTimerConfiguration(){
    }

    public RFTimerConfiguration(byte[] data) throws Exception {

        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // The first byte is shifted by 0 and the second by 8, so the lower-addressed byte is the
        // low byte: 0x2C then 0x01 gives 300.
        int value = 0;
        value |= Converters.LeftShiftAsUnsigned(data[0], 0);
        value |= Converters.LeftShiftAsUnsigned(data[1], 8);
        RandMin = value;

        value = 0;
        value |= Converters.LeftShiftAsUnsigned(data[2], 0);
        value |= Converters.LeftShiftAsUnsigned(data[3], 8);
        RandMax = value;

        value = 0;
        value |= Converters.LeftShiftAsUnsigned(data[4], 0);
        value |= Converters.LeftShiftAsUnsigned(data[5], 8);

        Timeout = value;

        // This is a single signed byte, so 0xFF reads as -1, and Convert writes it back as 0xFF.
        RetryCount = data[6];
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        // Only the low 16 bits of each value are written, so 70000 is stored as 4464.
        data[0] = (byte) RandMin;
        data[1] = (byte)(RandMin >> 8);
        data[2] = (byte) RandMax;
        data[3] = (byte)(RandMax >> 8);
        data[4] = (byte) Timeout;
        data[5] = (byte)(Timeout >> 8);
        data[6] = (byte) RetryCount;

        return data;
    }
}
