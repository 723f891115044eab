/*
 * Maps four Borda infrared timing bytes one to one onto fields and back; bytes past the fourth are
 * ignored, and Convert rebuilds the same four bytes in the same order.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class BordaInfraredConfiguration extends TagResponse {
    private final int ClassLength = 4;
    public byte UnitTime;
    public byte MarginTime;
    public byte StartMarkCount;
    public byte StartSpaceCount;
    public BordaInfraredConfiguration() {
    }
    public BordaInfraredConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        UnitTime = data[0];
        MarginTime = data[1];
        StartMarkCount = data[2];
        StartSpaceCount = data[3];
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[] { UnitTime, MarginTime, StartMarkCount, StartSpaceCount };
        return data;
    }

}
