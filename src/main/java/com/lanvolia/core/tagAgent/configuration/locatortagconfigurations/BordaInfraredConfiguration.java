/*
 * Holds four single-byte Borda infrared timing values and maps them to and from a 4-byte array in
 * the order UnitTime, MarginTime, StartMarkCount, StartSpaceCount. The byte constructor reads that
 * order and Convert writes it back, so the two directions mirror each other.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class BordaInfraredConfiguration extends TagResponse {
    private final int ClassLength = 4;

    public byte UnitTime;
    public byte MarginTime;
    public byte StartMarkCount;
    public byte StartSpaceCount;

    public BordaInfraredConfiguration() {
    }

    public BordaInfraredConfiguration(byte[] data) throws Exception {
        // Bytes past the fourth are ignored, so a longer buffer is accepted.
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        UnitTime = data[i++];
        MarginTime = data[i++];
        StartMarkCount = data[i++];
        StartSpaceCount = data[i++];
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[]{
                UnitTime,
                MarginTime,
                StartMarkCount,
                StartSpaceCount,
        };

        return data;
    }
}
