/*
 * Holds a single 16-bit Period and converts it to and from two bytes, low byte first. Reading and
 * Convert use the same layout, so the value round-trips.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class Status extends TagResponse
{
    private final int ClassLength = 2;

    public short Period;

    /**
     * Only the low 16 bits are kept: 70000 becomes 4464, and values from 32768 up turn negative.
     */
    public Status(int period)
    {
        Period = (short) period;
    }

    public Status(byte[] data) throws Exception
    {
        if((data == null) || (data.length < ClassLength)) throw new Exception("Data is missing");
        int cnt = 0;

        Period = (short)(Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8));
    }

    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[ClassLength];

        data[0] = (byte) Period;
        data[1] = (byte) (Period>>8);
        return data;
    }
}
