/*
 * Encodes one BLE advertisement filter as 8 bytes: a filter type, a length byte and up to six
 * filter bytes. BLEConfiguration holds six of these.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.definitions.BLEFilterTypes;

import java.util.ArrayList;
import java.util.List;

public class BLEAdvConfiguration extends TagResponse {
    private final int ClassLength = 8;

    public BLEFilterTypes FilterBy;
    public int FilterLength;
    public List<Byte> Filter;

    public BLEAdvConfiguration() {
        Filter = new ArrayList<>();
    }

    public BLEAdvConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        Filter = new ArrayList<>();

        FilterBy = BLEFilterTypes.GetValue(data[0]);
        // Taken as given and not checked against the number of bytes actually stored in Filter.
        FilterLength = data[1];
        // Copies every byte after the two-byte header, so an 8-byte slice yields six Filter
        // entries.
        for (int i = 2; i < data.length; i++) {
            Filter.add(data[i]);
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        // More than six Filter entries overflow this array and throw; fewer leave the tail as
        // zero.
        byte[] bytes = new byte[ClassLength];

        bytes[0] = (byte) FilterBy.getNumVal();
        bytes[1] = (byte) FilterLength;
        // Unbox element by element; arraycopy cannot copy Byte objects into a byte[]
        for (int i = 0; i < Filter.size(); i++) {
            bytes[2 + i] = Filter.get(i);
        }

        return bytes;
    }
}
