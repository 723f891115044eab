/*
 * Decodes a 5-byte ambient-light sample made of two 16-bit channel counts and a gain byte. Each
 * count is divided by the gain to give Channel0 and Channel1. The nested enums are also used by
 * AmbianceConfiguration, which maps wire codes to them. There is no encoding, so Convert always
 * throws.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class AmbianceData extends TagResponse {

    private final int ClassLength = 5;

    /**
     * INVALID_1 is what the switches below assign for any unrecognised gain code; none of the
     * shown switches ever produces INVALID_2.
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

    public enum LTR303Periods {
        _50MS,
        _100MS,
        _200MS,
        _500MS,
        _1000MS,
        _2000MS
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


    public final double Channel0;
    public final double Channel1;
    public final LTR303Gains Gain;

    public AmbianceData(byte[] ambiance) throws Exception {
        if(ambiance == null || ambiance.length < ClassLength)
            throw new Exception("Data is missing");

        // Byte 4 is the gain. A zero gain is rejected before the divisions below, which would
        // otherwise yield Infinity or NaN.
        int index = 4;
        if(ambiance[index] == 0)
            throw new Exception("Invalid gain value");

        int t1 = Converters.LeftShiftAsUnsigned(ambiance[index - 4], 0);
        int t2 = Converters.LeftShiftAsUnsigned(ambiance[index - 3], 8);

        // Kept as an unsigned 16-bit count, so raw values above 0x7FFF stay positive.
        int lowChannel = t1 | t2;

        t1 = Converters.LeftShiftAsUnsigned(ambiance[index - 2], 0);
        t2 = Converters.LeftShiftAsUnsigned(ambiance[index - 1], 8);

        int highChannel = t1 | t2;
        // Each channel is its raw count divided by the gain: raw 400 with gain byte 8 gives 50.0.
        Channel0 = lowChannel / (double)ambiance[index];
        Channel1 = highChannel / (double)ambiance[index];
        // The enum is set only after the divisions, so an unknown code such as 3 still divides the
        // counts and then maps to INVALID_1.
        switch (ambiance[index]) {
            case 1:
                Gain = LTR303Gains.GAIN_1;
                break;
            case 2:
                Gain = LTR303Gains.GAIN_2;
                break;
            case 4:
                Gain = LTR303Gains.GAIN_4;
                break;
            case 8:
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

    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
