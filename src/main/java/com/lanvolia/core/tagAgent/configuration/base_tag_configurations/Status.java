/*
 * Encodes and decodes two 16-bit periods as a 4-byte little-endian block, Period first. The byte
 * constructor reads them in the same order Convert writes them.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class Status extends TagResponse {

    private final int ClassLength = 4;

    public short Period, AlertPeriod;

    @Override
    public byte[] Convert() throws Exception {

        int i = 0;
        byte[] ar = new byte[ClassLength];

        ar[i++] = (byte)(Period);
        ar[i++] = (byte)(Period >> 8);

        ar[i++] = (byte)(AlertPeriod);
        ar[i++] = (byte)(AlertPeriod >> 8);

        return ar;
    }

    /**
     * Only the low 16 bits are kept: 40000 is stored as -25536. Convert still writes 0x40 0x9C for
     * it, so the bytes on the wire are unchanged.
     */
    public Status(int period, int alertPeriod){
        Period = (short) period;
        AlertPeriod = (short)alertPeriod;
    }

    public Status(byte[] ar) throws Exception {

        if (ar == null || ar.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;

        int sh1, sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        // A decoded value of 0x8000 or above comes back negative after the short cast.
        Period = (short) (sh1 | sh2);

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        AlertPeriod = (short) (sh1 | sh2);
    }
}
