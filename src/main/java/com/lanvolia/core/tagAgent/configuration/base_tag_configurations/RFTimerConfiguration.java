/*
 * Encodes and decodes an 8-byte timer block. RandMin, RandMax and Timeout are 16-bit little-endian
 * values at offsets 0, 2 and 4, and RetryCount is one byte at offset 6. The byte constructor reads
 * the same offsets that Convert writes. Convert keeps only the low bits of each field, so RandMin
 * 70000 (0x11170) goes out as 0x70 0x11.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class RFTimerConfiguration extends TagResponse {

    private final int ClassLength = 8;

    public int RandMin, RandMax, Timeout, RetryCount;

    @Override
    public byte[] Convert() throws Exception {

        int i = 0;
        // The buffer is sized to ClassLength but only seven bytes are filled, so offset 7 stays
        // zero; the constructor also demands eight bytes and never reads the last one.
        byte[] ar = new byte[ClassLength];

        ar[i++] = (byte)(RandMin);
        ar[i++] = (byte)(RandMin >> 8);

        ar[i++] = (byte)(RandMax);
        ar[i++] = (byte)(RandMax >> 8);

        ar[i++] = (byte)(Timeout);
        ar[i++] = (byte)(Timeout >> 8);

        ar[i++] = (byte)(RetryCount);

        return ar;
    }

    public RFTimerConfiguration(){}

    public RFTimerConfiguration(byte[] ar) throws Exception {

        // A null or short array is rejected before any indexing, so the fixed reads below cannot
        // run past the end.
        if (ar == null || ar.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;

        int sh1, sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        RandMin = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        RandMax = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        Timeout = sh1 | sh2;

        RetryCount = ar[i];
    }
}
