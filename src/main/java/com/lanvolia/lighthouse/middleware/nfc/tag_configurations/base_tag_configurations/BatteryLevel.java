/*
 * Decodes an 8-byte battery report into a percentage, a battery number and an absolute sample
 * time. The time arrives as a count of seconds and becomes a Date by counting back from the clock
 * at construction. Encoding is not supported, so Convert always throws.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.Calendar;
import java.util.Date;

public class BatteryLevel extends TagResponse {

    private final int ClassLength = 8;

    public final int Percentage;
    public final int BatteryNo;
    public Date SampleTime;

    public BatteryLevel(byte[] level) throws Exception {
        if(level == null || level.length < ClassLength)
            throw new Exception("Data is missing");

        int index = 0;

        Percentage = Converters.LeftShiftAsUnsigned(level[index++], 0);
        BatteryNo = Converters.LeftShiftAsUnsigned(level[index++], 0);
        // Bytes 2 and 3 are not read.
        index += 2;
        int s1 = Converters.LeftShiftAsUnsigned(level[index++], 0);
        int s2 = Converters.LeftShiftAsUnsigned(level[index++], 8);
        int s3 = Converters.LeftShiftAsUnsigned(level[index++], 16);
        int s4 = Converters.LeftShiftAsUnsigned(level[index++], 24);
        // The count is read low byte first: 0x10, 0x0E, 0, 0 give 3600, which puts SampleTime one
        // hour before construction.
        int sampleTime = s1 | s2 | s3 | s4;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, sampleTime * (-1));
        SampleTime = cal.getTime();
    }

    public byte[] Convert() throws Exception {
        throw new Exception("No need");
    }
}
