/*
 * Reads and writes a 12-byte light-sensor configuration block that holds flags, timing codes, a
 * gain code and two 16-bit thresholds. The byte constructor and Convert walk the same fields in
 * the same order, so a layout change in one must be mirrored in the other. Explicit switches map
 * the wire codes to and from the LTR303Gains, LTR303DataReadDurations and LTR303Periods constants.
 * An unknown gain is tolerated, but an unknown wait or period code is rejected. The fields are
 * public and mutable, so the no-argument constructor leaves them for the caller to fill before
 * Convert.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class AmbianceConfiguration extends TagResponse {
    /**
     * 1 enable + 1 event mask + 2 period + 1 gain + 1 persist + 1 wait + 1 sensor period + 2 high
     * threshold + 2 low threshold bytes.
     */
    private final int ClassLength = 12;

    public boolean Enable;
    public boolean EnablePeriodicEvent;
    public boolean EnableLowLevelEvent;
    public boolean EnableHighLevelEvent;
    public int Period;
    public AmbianceData.LTR303Gains Gain;
    public int IrqPersist;
    public AmbianceData.LTR303DataReadDurations WaitAfterRead;
    public AmbianceData.LTR303Periods LTR303Period;
    public int HighLevelThreshold;
    public int LowLevelThreshold;

    /**
     * This leaves the three enum fields null. They must be set before Convert, because switching
     * on a null enum throws NullPointerException.
     */
    public AmbianceConfiguration() {
        super();
    }

    public AmbianceConfiguration(byte[] ambiance) throws Exception {
        super();
        if(ambiance == null || ambiance.length < ClassLength)
            throw new Exception("Data is missing");

        int Event;
        int index = 0;
        // Only bit 0 of byte 0 is the enable flag; the other bits are ignored.
        Enable = (ambiance[0] & 0x01) != 0;
        // The event mask uses bit 0 for periodic, bit 1 for low level and bit 2 for high level
        // events; for example, 0x05 enables the periodic and high-level events.
        Event = ambiance[1];
        EnablePeriodicEvent = (Event & 0x01) != 0;
        EnableLowLevelEvent = (Event & 0x02) != 0;
        EnableHighLevelEvent = (Event & 0x04) != 0;
        index+= 2;
        // 16-bit values in this block are low byte first: 0x10, 0x27 give Period 0x2710 = 10000.
        int t1 = Converters.LeftShiftAsUnsigned(ambiance[index++], 0);
        int t2 = Converters.LeftShiftAsUnsigned(ambiance[index++], 8);
        Period = t1 | t2;
        // Any gain byte other than the six known codes, including 0, decodes as INVALID_1. Convert
        // writes INVALID_1 back as 0, so an unknown code does not survive a round trip.
        switch (ambiance[index++]) {
            case 1:
                Gain = AmbianceData.LTR303Gains.GAIN_1;
                break;
            case 2:
                Gain = AmbianceData.LTR303Gains.GAIN_2;
                break;
            case 4:
                Gain = AmbianceData.LTR303Gains.GAIN_4;
                break;
            case 8:
                Gain = AmbianceData.LTR303Gains.GAIN_8;
                break;
            case 0x30:
                Gain = AmbianceData.LTR303Gains.GAIN_48;
                break;
            case 0x60:
                Gain = AmbianceData.LTR303Gains.GAIN_96;
                break;
            default:
                Gain = AmbianceData.LTR303Gains.INVALID_1;
                break;
        }
        // This is taken as a signed byte, so 0xFF reads as -1; Convert writes the same low 8 bits
        // back.
        IrqPersist = ambiance[index++];
        // Unlike an unknown gain, an out-of-range wait or period code aborts construction with an
        // exception.
        switch (ambiance[index++]) {
            case 0:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._100MS;
                break;
            case 1:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._50MS;
                break;
            case 2:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._200MS;
                break;
            case 3:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._400MS;
                break;
            case 4:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._150MS;
                break;
            case 5:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._250MS;
                break;
            case 6:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._300MS;
                break;
            case 7:
                WaitAfterRead = AmbianceData.LTR303DataReadDurations._350MS;
                break;
            default:
                throw new Exception("Invalid LTR303DataReadDurations value");
        }
        switch (ambiance[index++]) {
            case 0:
                LTR303Period = AmbianceData.LTR303Periods._50MS;
                break;
            case 1:
                LTR303Period = AmbianceData.LTR303Periods._100MS;
                break;
            case 2:
                LTR303Period = AmbianceData.LTR303Periods._200MS;
                break;
            case 3:
                LTR303Period = AmbianceData.LTR303Periods._500MS;
                break;
            case 4:
                LTR303Period = AmbianceData.LTR303Periods._1000MS;
                break;
            case 5:
                LTR303Period = AmbianceData.LTR303Periods._2000MS;
                break;
            default:
                throw new Exception("Invalid LTR303Periods value");
        }
        // The thresholds follow, high first and then low, each stored low byte first.
        t1 = Converters.LeftShiftAsUnsigned(ambiance[index++], 0);
        t2 = Converters.LeftShiftAsUnsigned(ambiance[index++], 8);
        HighLevelThreshold = t1 | t2;
        t1 = Converters.LeftShiftAsUnsigned(ambiance[index++], 0);
        t2 = Converters.LeftShiftAsUnsigned(ambiance[index++], 8);
        LowLevelThreshold = t1 | t2;
    }

    public byte[] Convert() throws Exception {
        byte[] ret = new byte[ClassLength];
        int index = 0;

        // Byte 0 holds only the enable bit. Byte 1 collects the three event bits by OR-ing 1, 2
        // and 4.
        ret[index++] = (byte)(Enable ? 1 : 0);
        ret[index] |= (byte)(EnablePeriodicEvent ? 1 : 0);
        ret[index] |= (byte)(EnableLowLevelEvent ? 2 : 0);
        ret[index++] |= (byte)(EnableHighLevelEvent ? 4 : 0);
        // Only the low 16 bits of Period are written: 70000 (0x11170) goes out as 0x70, 0x11,
        // which reads back as 0x1170.
        ret[index++] = (byte)(Period & 0xFF);
        ret[index++] = (byte)(Period >> 8);
        // GAIN_1 through GAIN_96 map back to their wire codes, while INVALID_1 and INVALID_2 both
        // become 0.
        switch (Gain) {
            case GAIN_1:
                ret[index++] = 1;
                break;
            case GAIN_2:
                ret[index++] = 2;
                break;
            case GAIN_4:
                ret[index++] = 4;
                break;
            case GAIN_8:
                ret[index++] = 8;
                break;
            case GAIN_48:
                ret[index++] = 0x30;
                break;
            case GAIN_96:
                ret[index++] = 0x60;
                break;
            default:
                ret[index++] = 0;
                break;
        }
        ret[index++] = (byte)IrqPersist;
        // Every LTR303DataReadDurations constant has a case, so exactly one byte is written here;
        // each code equals the constant's declaration position.
        switch (WaitAfterRead) {
            case _100MS:
                ret[index++] = 0;
                break;
            case _50MS:
                ret[index++] = 1;
                break;
            case _200MS:
                ret[index++] = 2;
                break;
            case _400MS:
                ret[index++] = 3;
                break;
            case _150MS:
                ret[index++] = 4;
                break;
            case _250MS:
                ret[index++] = 5;
                break;
            case _300MS:
                ret[index++] = 6;
                break;
            case _350MS:
                ret[index++] = 7;
                break;
        }
        // Likewise, each LTR303Periods constant writes its declaration position, from 0 for _50MS
        // to 5 for _2000MS.
        switch (LTR303Period) {
            case _50MS:
                ret[index++] = 0;
                break;
            case _100MS:
                ret[index++] = 1;
                break;
            case _200MS:
                ret[index++] = 2;
                break;
            case _500MS:
                ret[index++] = 3;
                break;
            case _1000MS:
                ret[index++] = 4;
                break;
            case _2000MS:
                ret[index++] = 5;
                break;
        }
        // The thresholds are truncated to 16 bits the same way as Period.
        ret[index++] = (byte)(HighLevelThreshold & 0xFF);
        ret[index++] = (byte)(HighLevelThreshold >> 8);
        ret[index++] = (byte)(LowLevelThreshold & 0xFF);
        ret[index++] = (byte)(LowLevelThreshold >> 8);
        return ret;
    }
}
