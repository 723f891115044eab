/*
 * Maps eight NEC infrared timing bytes one to one onto fields in the order mark margin, space low
 * margin, space high margin, mark, space low, space high, start mark and start space. Convert
 * rebuilds them in the same order, so a parsed block gives back the same bytes, and bytes past the
 * eighth are ignored.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class NECInfraredConfiguration extends TagResponse{

    private final int ClassLength= 8;
    public byte MarkMarginTime;
    public byte SpaceLowMarginTime;
    public byte SpaceHighMarginTime ;
    public byte MarkTime;
    public byte SpaceLowTime;
    public byte SpaceHighTime ;
    public byte StartMarkTime;
    public byte StartSpaceTime;
    public NECInfraredConfiguration() {
    }

    public NECInfraredConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Raw signed bytes are stored as they are, with no range checks.
        this.MarkMarginTime = data[0];
        this.SpaceLowMarginTime = data[1];
        this.SpaceHighMarginTime = data[2];
        this.MarkTime = data[3];
        this.SpaceLowTime = data[4];
        this.SpaceHighTime = data[5];
        this.StartMarkTime = data[6];
        this.StartSpaceTime = data[7];
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[] {
                MarkMarginTime,
                SpaceLowMarginTime,
                SpaceHighMarginTime,
                MarkTime,
                SpaceLowTime,
                SpaceHighTime,
                StartMarkTime,
                StartSpaceTime
        };

        return data;
    }
}
