/*
 * Holds eight single-byte NEC infrared timing values and maps them to and from an 8-byte array in
 * declaration order. That order is three margin times, the mark time, the low and high space
 * times, then the start mark and start space times. Convert emits the fields in the same order the
 * byte constructor reads them.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class NECInfraredConfiguration extends TagResponse {
    private final int ClassLength = 8;

    public byte MarkMarginTime;
    public byte SpaceLowMarginTime;
    public byte SpaceHighMarginTime;
    public byte MarkTime;
    public byte SpaceLowTime;
    public byte SpaceHighTime;
    public byte StartMarkTime;
    public byte StartSpaceTime;

    public NECInfraredConfiguration() {
    }

    public NECInfraredConfiguration(byte[] data) throws Exception {
        // Bytes past the eighth are ignored, while a null or shorter array throws.
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        MarkMarginTime = data[i++];
        SpaceLowMarginTime = data[i++];
        SpaceHighMarginTime = data[i++];
        MarkTime = data[i++];
        SpaceLowTime = data[i++];
        SpaceHighTime = data[i++];
        StartMarkTime = data[i++];
        StartSpaceTime = data[i++];
    }

    @Override public byte[] Convert() throws Exception {
        byte[] data = new byte[]{
                MarkMarginTime,
                SpaceLowMarginTime,
                SpaceHighMarginTime,
                MarkTime,
                SpaceLowTime,
                SpaceHighTime,
                StartMarkTime,
                StartSpaceTime,
        };

        return data;
    }
}
