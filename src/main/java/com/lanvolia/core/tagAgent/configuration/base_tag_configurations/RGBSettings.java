/*
 * Encodes and decodes a 4-byte block: Variable and Repitition are one byte each, then Profiles is
 * a 16-bit little-endian value. The constructor and Convert walk the same offsets in the same
 * order.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class RGBSettings extends TagResponse {

    private final int ClassLength = 4;

    public int Variable, Repitition, Profiles;

    public RGBSettings(){}

    public RGBSettings(byte[] ar) throws Exception {

        if (ar == null || ar.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;

        int sh1, sh2;

        Variable = ar[i++];
        Repitition = ar[i++];

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        // Offsets 2 and 3 are joined low byte first, matching the order Convert writes them.
        Profiles = sh1 | sh2;
    }
    @Override
    public byte[] Convert() throws Exception {

        int i = 0;
        byte[] ar = new byte[ClassLength];

        ar[i++] = (byte)(Variable);
        ar[i++] = (byte)(Repitition);

        // Only the low 16 bits of Profiles survive, so 0x12345 is written as 0x45 0x23.
        ar[i++] = (byte)(Profiles);
        ar[i++] = (byte)(Profiles >> 8);

        return ar;
    }
}
