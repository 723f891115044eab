/*
 * Decodes an 8-byte battery report into a charge percentage, a battery number and a sample time.
 * The class only receives data, so Convert throws.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.util.Calendar;
import java.util.Date;

public class BatteryLevel extends TagResponse {
    private final int ClassLength = 8;

    public final int Percentage;
    public final int BatteryNo;
    public Date SampleTime;

    public BatteryLevel(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        Percentage = Converters.LeftShiftAsUnsigned(data[0], 0);
        BatteryNo = Converters.LeftShiftAsUnsigned(data[1], 0);

        // Bytes 2 and 3 are skipped. Bytes 4-7 hold a little-endian count of seconds since the
        // sample; for example, 0x3C 00 00 00 is 60.
        int timespan = Converters.LeftShiftAsUnsigned(data[4], 0) |
                Converters.LeftShiftAsUnsigned(data[5], 8) |
                Converters.LeftShiftAsUnsigned(data[6], 16) |
                Converters.LeftShiftAsUnsigned(data[7], 24);
        // The count is subtracted from the moment of parsing, so 60 gives a time one minute before
        // construction.
        Calendar sampleTime = Calendar.getInstance();
        sampleTime.add(Calendar.SECOND, -1 * timespan);
        SampleTime = sampleTime.getTime();
    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("No need");
    }
}
