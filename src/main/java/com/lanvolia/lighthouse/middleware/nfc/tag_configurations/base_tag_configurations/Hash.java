/*
 * Parses a four-byte component hash record read from a tag. Byte 0 gives the component through
 * Components.GetValue, byte 1 is not read, and bytes 2 and 3 form HashValue.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class Hash extends TagResponse{
    private final int ClassLength = 4;

    public Components ID;
    public short HashValue;

    public Hash(Components id, short hashValue) {
        ID = id;
        HashValue = hashValue;
    }

    public Hash(byte[] hashData) throws Exception {
        if (hashData == null || hashData.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        ID = Components.GetValue(hashData[0]);

        int value = 0;
        // Byte 2 is shifted by 0 and byte 3 by 8, so byte 2 is the low byte.
        value |= Converters.LeftShiftAsUnsigned(hashData[2], 0);
        value |= Converters.LeftShiftAsUnsigned(hashData[3], 8);

        HashValue = (short) value;
    }

    @Override
    public byte[] Convert() throws Exception {
        // This always throws, so a Hash can be read from tag data but not serialized.
        throw new Exception("Not needed");
    }
}
