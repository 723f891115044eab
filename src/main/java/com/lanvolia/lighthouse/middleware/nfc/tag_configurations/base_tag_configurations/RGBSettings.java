/*
 * Holds one four-byte RGB light block as used by ExciteBlinkConfiguration. Byte 0 holds Variable,
 * byte 1 holds Repitition, and bytes 2 and 3 hold a 16-bit Profiles value, low byte first.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RGBSettings extends TagResponse {

    private final int ClassLength = 4;

    public int Variable;
    public int Repitition;
    public int Profiles;

    public RGBSettings(){
    }

    public RGBSettings(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Single bytes are sign-extended, so 0xF0 reads as -16. Convert writes only the low eight
        // bits of each field.
        Variable = data[0];
        Repitition = data[1];

        int p = 0;
        p |= Converters.LeftShiftAsUnsigned(data[2], 0);
        p |= Converters.LeftShiftAsUnsigned(data[3], 8);

        Profiles = p;
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[]{
                (byte)Variable,
                (byte)Repitition,
                (byte)Profiles,
                (byte)(Profiles >> 8),
        };

        return data;
    }
}
