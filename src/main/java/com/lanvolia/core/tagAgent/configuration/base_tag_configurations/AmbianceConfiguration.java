/*
 * Maps the ambient-light sensor settings to and from a fixed 12-byte payload. The byte constructor
 * decodes each field at a fixed offset, and Convert writes the fields back to the same offsets, so
 * both must change together when the layout changes. Enum fields go through explicit switches, so
 * the wire codes do not depend on enum order. The no-argument constructor leaves the enum fields
 * null, and Convert switches on them, so they must be set before encoding.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class AmbianceConfiguration extends TagResponse {
    /**
     * Size of the payload that is both read and written; shorter input is rejected before any
     * field is touched.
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
     * Leaves Gain, WaitAfterRead and LTR303Period null, so Convert throws NullPointerException
     * until all three are assigned.
     */
    public AmbianceConfiguration() {}

    public AmbianceConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        // Only bit 0 counts: other bits in byte 0 are ignored on read, and Convert writes them as
        // zero.
        Enable = (data[0] & 0x01) != 0;

        // Byte 1 is an event mask with bit 0 for periodic, bit 1 for low level and bit 2 for high
        // level; for example, 0x05 enables the periodic and high-level events.
        EnablePeriodicEvent = (data[1] & 0x01) != 0;
        EnableLowLevelEvent = (data[1] & 0x02) != 0;
        EnableHighLevelEvent = (data[1] & 0x04) != 0;

        Period = Converters.LeftShiftAsUnsigned(data[2], 0) | Converters.LeftShiftAsUnsigned(data[3], 8);

        // The gain byte carries the multiplier itself (1, 2, 4, 8, 48 as 0x30, 96 as 0x60), not
        // the enum position. Any other byte becomes INVALID_1, which Convert later writes as 0, so
        // an unknown gain does not survive a round trip.
        switch (data[4])
        {
            case 0x01:
                Gain = AmbianceData.LTR303Gains.GAIN_1;
                break;
            case 0x02:
                Gain = AmbianceData.LTR303Gains.GAIN_2;
                break;
            case 0x04:
                Gain = AmbianceData.LTR303Gains.GAIN_4;
                break;
            case 0x08:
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

        // Read as a signed byte, so 0xFF gives -1; Convert casts it back to the same byte.
        IrqPersist = data[5];

        // Codes 0 to 7 follow the enum's declaration order; any other value aborts parsing with an
        // exception instead of falling back to a default.
        switch (data[6])
        {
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

        // Codes 0 to 5 match LTR303Periods in declaration order; 6 and above throw.
        switch (data[7])
        {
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

        // Both thresholds are 16-bit values, low byte first, at bytes 8-9 and 10-11.
        HighLevelThreshold = Converters.LeftShiftAsUnsigned(data[8], 0) | Converters.LeftShiftAsUnsigned(data[9], 8);
        LowLevelThreshold = Converters.LeftShiftAsUnsigned(data[10], 0) | Converters.LeftShiftAsUnsigned(data[11], 8);
    }

    public byte[] Convert() throws Exception {
        byte[] bytes = new byte[ClassLength];

        bytes[0] = Enable ? (byte) 1 : (byte) 0;
        bytes[1] = 0;
        bytes[1] |= EnablePeriodicEvent ? (byte) 1 : (byte) 0;
        bytes[1] |= EnableLowLevelEvent ? (byte) 2 : (byte) 0;
        bytes[1] |= EnableHighLevelEvent ? (byte) 4 : (byte) 0;

        // Only the low 16 bits are sent: 1000 (0x03E8) becomes 0xE8 then 0x03, and a value above
        // 65535 loses its upper bits.
        bytes[2] = (byte) (Period & 0xFF);
        bytes[3] = (byte) (Period >> 8);

        // There is no default branch because every LTR303Gains constant is covered. Both INVALID
        // constants encode as 0, which the parser maps back to INVALID_1.
        switch (Gain)
        {
            case GAIN_1:
                bytes[4] = 0x01;
                break;
            case GAIN_2:
                bytes[4] = 0x02;
                break;
            case GAIN_4:
                bytes[4] = 0x04;
                break;
            case GAIN_8:
                bytes[4] = 0x08;
                break;
            case GAIN_48:
                bytes[4] = 0x30;
                break;
            case GAIN_96:
                bytes[4] = 0x60;
                break;
            case INVALID_1:
            case INVALID_2:
                bytes[4] = 0x00;
                break;
        }

        bytes[5] = (byte) IrqPersist;

        // This is the inverse of the parsing switch, so each duration gets back the code it was
        // read from.
        switch (WaitAfterRead)
        {
            case _100MS:
                bytes[6] = 0;
                break;
            case _50MS:
                bytes[6] = 1;
                break;
            case _200MS:
                bytes[6] = 2;
                break;
            case _400MS:
                bytes[6] = 3;
                break;
            case _150MS:
                bytes[6] = 4;
                break;
            case _250MS:
                bytes[6] = 5;
                break;
            case _300MS:
                bytes[6] = 6;
                break;
            case _350MS:
                bytes[6] = 7;
                break;
        }

        switch (LTR303Period)
        {
            case _50MS:
                bytes[7] = 0;
                break;
            case _100MS:
                bytes[7] = 1;
                break;
            case _200MS:
                bytes[7] = 2;
                break;
            case _500MS:
                bytes[7] = 3;
                break;
            case _1000MS:
                bytes[7] = 4;
                break;
            case _2000MS:
                bytes[7] = 5;
                break;
        }

        // Uses the same little-endian split as Period; thresholds above 65535 are cut to 16 bits.
        bytes[8] = (byte) (HighLevelThreshold & 0xFF);
        bytes[9] = (byte) (HighLevelThreshold >> 8);
        bytes[10] = (byte)(LowLevelThreshold & 0xFF);
        bytes[11] = (byte)(LowLevelThreshold >> 8);

        return bytes;
    }
}
