/*
 * Decodes a 5-byte ambient-light reading made of two 16-bit channel counts and the gain byte they
 * were taken at. Each count is divided by the gain to give a gain-normalised value, and the gain
 * byte is also mapped to LTR303Gains. The class only receives data, so Convert throws.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class AmbianceData extends TagResponse {
    public enum LTR303Periods {
        _50MS,
        _100MS,
        _200MS,
        _500MS,
        _1000MS,
        _2000MS,
    }
    public enum LTR303DataReadDurations {
        _100MS,
        _50MS,
        _200MS,
        _400MS,
        _150MS,
        _250MS,
        _300MS,
        _350MS
    }
    /**
     * Enum order puts the two INVALID constants between GAIN_8 and GAIN_48. Parsing and encoding
     * use explicit byte switches, so this order is not the wire value.
     */
    public enum LTR303Gains {
        GAIN_1,
        GAIN_2,
        GAIN_4,
        GAIN_8,
        INVALID_1,
        INVALID_2,
        GAIN_48,
        GAIN_96
    }

    private final int ClassLength = 5;

    public final double Channel0;
    public final double Channel1;
    public final LTR303Gains Gain;

    public AmbianceData(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");
        // A zero gain byte would divide by zero below and give infinity or NaN, so it is rejected
        // up front.
        if (data[4] == 0)
            throw new Exception("Invalid gain value");

        // Each channel is an unsigned 16-bit reading, kept non-negative in an int.
        int c0 = Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8);
        int c1 = Converters.LeftShiftAsUnsigned(data[2], 0) | Converters.LeftShiftAsUnsigned(data[3], 8);

        // The gain byte is the divisor as a signed value. Counts of 4800 with gain 0x30 give
        // 100.0, while a gain byte of 0x80 or higher is negative and gives a negative channel.
        Channel0 = (double) c0 / (double) data[4];
        Channel1 = (double) c1 / (double) data[4];

        switch (data[4])
        {
            case 0x01:
                Gain = LTR303Gains.GAIN_1;
                break;
            case 0x02:
                Gain = LTR303Gains.GAIN_2;
                break;
            case 0x04:
                Gain = LTR303Gains.GAIN_4;
                break;
            case 0x08:
                Gain = LTR303Gains.GAIN_8;
                break;
            case 0x30:
                Gain = LTR303Gains.GAIN_48;
                break;
            case 0x60:
                Gain = LTR303Gains.GAIN_96;
                break;
            default:
                Gain = LTR303Gains.INVALID_1;
                break;
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
