/*
 * Converts a fixed 28-byte accelerometer settings block into public fields and back. The
 * byte-array constructor walks a cursor through the block, and Convert writes each field at the
 * same fixed offset. Single-value settings are packed as nibbles or a single bit and mapped
 * through nested enums whose GetValue scans the constants and falls back to UNKNOWN. The motion,
 * free-fall and pulse settings are bit masks, turned into EnumSets by GetValue and back into masks
 * by getSetVal. Two-byte values are stored low byte first, and bytes 6 to 9 are skipped on read
 * and left zero on write.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Iterator;

public class AccelerometerConfiguration extends TagResponse implements Serializable
{
    /**
     * Size of the block in both directions: the constructor rejects shorter input and ignores any
     * bytes past 28, and Convert always returns exactly this many.
     */
    private final int ClassLength = 28;

    public boolean Enable;
    public boolean EnablePedometer;
    public boolean EnableFallDetection;
    public boolean EnableStatistics;
    public boolean EnableSteadyEvent;
    public boolean EnableMotionEvent;
    public boolean EnableFreeFallEvent;
    public boolean EnableSinglePulseEvent;
    public boolean EnableDoublePulseEvent;
    /**
     * Sixteen bits from bytes 2 and 3 held in a signed short, so a value above 32767 reads back
     * negative.
     */
    public short Period;
    public byte FallSteadyTime;
    public byte FallSteadyPeriod;
    public FullGRange FullRange;
    public ResolutionBits Resolution;
    public AwakeDataRateValues AwakeDataRate;
    public SleepDataRateValues SleepDataRate;
    public AwakeSamplingModes AwakeMode;
    public SleepSamplingModes SleepMode;
    public byte AutoSleepCount;
    /**
     * Decoded from byte 14; only bits 0x02, 0x04 and 0x08 have constants, so any other bit in that
     * byte is lost on a round trip.
     */
    public EnumSet<MotionConfiguration> MotionConfig;
    public byte MotionCount;
    public short MotionThreshold;
    public EnumSet<FreeFallConfiguration> FreeFallConfig;
    public byte FreeFallCount;
    public short FreeFallThreshold;
    public EnumSet<PulseConfiguration> PulseConfig;
    public byte PulseTimeLimitCount;
    public byte PulseLatencyCount;
    public byte PulseSecondWindowCount;
    public short PulseThreshold;

    public AccelerometerConfiguration()
    {
    }

    public AccelerometerConfiguration(byte[] data) throws Exception
    {
        // Null and short input both fail before any field is set, and this check is what keeps the
        // unchecked index walk below inside the array.
        if(data==null || data.length < ClassLength)
            throw new Exception("Data is missing");

        // Cursor through the block. It ends at 28 because every read post-increments it, except
        // where one byte holds two settings and only the second read advances.
        int i = 0;

        // Byte 0 carries four independent flags in bits 0, 5, 6 and 7; bits 1 to 4 are not read.
        Enable = (data[i] & 0x01) != 0;
        EnablePedometer = (data[i] & 0x20) != 0;
        EnableFallDetection = (data[i] & 0x40) != 0;
        EnableStatistics = (data[i] & 0x80) != 0;

        // The pre-increment moves to byte 1 for the event flags, and the post-increment on the
        // last of them leaves the cursor at byte 2.
        EnableSteadyEvent = (data[++i] & 0x01) != 0;
        EnableMotionEvent = (data[i] & 0x02) != 0;
        EnableFreeFallEvent = (data[i] & 0x04) != 0;
        EnableSinglePulseEvent = (data[i] & 0x08) != 0;
        EnableDoublePulseEvent = (data[i++] & 0x10) != 0;

        // Byte 2 is the low half and byte 3 the high half, the same order Convert writes; for
        // example 0xE8 then 0x03 gives 1000.
        int lsb = Converters.LeftShiftAsUnsigned(data[i++],0);
        int msb = Converters.LeftShiftAsUnsigned(data[i++],8);
        Period = (short)(msb | lsb);

        FallSteadyTime = data[i++];
        FallSteadyPeriod = data[i++];

        // Passes over bytes 6 to 9, moving the cursor from 6 to 10.
        i += 4;

        // The low nibble of byte 10 is the range as its literal g value, so 0x04 gives _4_G; a
        // nibble other than 2, 4 or 8, including 0, gives UNKNOWN.
        FullRange = FullGRange.GetValue(data[i]&0x0F);
        // Bit 7 alone picks the resolution, and masking with 0x80 before the shift discards the
        // byte's sign extension. For example, 0x84 gives 1, which is _10_BITS, and the cursor then
        // moves to byte 11.
        Resolution = ResolutionBits.GetValue((data[i++]&0x80)>>7);
        // In byte 11 the low nibble is the awake rate and the high nibble the sleep rate. For
        // example, 0x23 gives _100_Hz awake and _6_25_Hz asleep, and a high nibble above 3 gives
        // UNKNOWN.
        AwakeDataRate = AwakeDataRateValues.GetValue(data[i]&0x0F);
        SleepDataRate = SleepDataRateValues.GetValue((data[i++]&0xF0)>>4);
        // Byte 12 splits the same way for the awake and sleep sampling modes, and a nibble above 3
        // gives UNKNOWN.
        AwakeMode = AwakeSamplingModes.GetValue(data[i]&0x0F);
        SleepMode = SleepSamplingModes.GetValue((data[i++]&0xF0)>>4);
        AutoSleepCount = data[i++];
        // Each of the three mask bytes becomes an EnumSet holding every constant whose bit is set;
        // a zero byte gives an empty set, not null.
        MotionConfig = MotionConfiguration.GetValue(data[i++]);
        MotionCount = data[i++];
        // Each threshold uses the same low-then-high order as Period, at bytes 16-17, 20-21 and
        // 26-27.
        lsb = Converters.LeftShiftAsUnsigned(data[i++],0);
        msb = Converters.LeftShiftAsUnsigned(data[i++],8);
        MotionThreshold = (short)(msb | lsb);

        FreeFallConfig = FreeFallConfiguration.GetValue(data[i++]);
        FreeFallCount = data[i++];
        lsb = Converters.LeftShiftAsUnsigned(data[i++],0);
        msb = Converters.LeftShiftAsUnsigned(data[i++],8);
        FreeFallThreshold = (short)(msb | lsb);

        PulseConfig = PulseConfiguration.GetValue(data[i++]);
        PulseTimeLimitCount = data[i++];
        PulseLatencyCount = data[i++];
        PulseSecondWindowCount = data[i++];
        lsb = Converters.LeftShiftAsUnsigned(data[i++],0);
        msb = Converters.LeftShiftAsUnsigned(data[i++],8);
        PulseThreshold = (short)(msb | lsb);
    }

    /**
     * Builds the 28-byte payload. All four single-value enum fields and the three sets must be
     * non-null. The sets are only read, so a second call writes the same bytes.
     */
    @Override
    public byte[] Convert() throws Exception
    {
        // The fresh array starts all zero, so the OR steps below build each packed byte from
        // nothing and the skipped bytes 6 to 9 stay zero.
        byte[] data = new byte[ClassLength];

        // Each flag ORs its own bit into the shared byte, the exact inverse of the masks the
        // constructor tests.
        data[0] |= (byte)(Enable ? 0x01 : 0x00);
        data[0] |= (byte)(EnablePedometer ? 0x20 : 0x00);
        data[0] |= (byte)(EnableFallDetection ? 0x40 : 0x00);
        data[0] |= (byte)(EnableStatistics ? 0x80 : 0x00);

        data[1] |= (byte)(EnableSteadyEvent ? 0x01 : 0x00);
        data[1] |= (byte)(EnableMotionEvent ? 0x02 : 0x00);
        data[1] |= (byte)(EnableFreeFallEvent ? 0x04 : 0x00);
        data[1] |= (byte)(EnableSinglePulseEvent ? 0x08 : 0x00);
        data[1] |= (byte)(EnableDoublePulseEvent ? 0x10 : 0x00);

        // The byte cast keeps the low eight bits and the shift supplies the high eight, so a
        // Period of 1000 writes 0xE8 then 0x03.
        data[2] = (byte)Period;
        data[3] = (byte)(Period >> 8);

        data[4] = FallSteadyTime;
        data[5] = FallSteadyPeriod;

        // Masking keeps the range in the low nibble; an UNKNOWN range (65535) writes 0x0F, which
        // the constructor reads back as UNKNOWN.
        data[10] |= (byte)(FullRange.getNumVal() & 0x0F);
        // Shifting by seven and casting to byte keeps only the value's lowest bit, placed in bit
        // 7, so _10_BITS writes 0x80 and _8_BITS writes nothing.
        data[10] |= (byte)(Resolution.getNumVal() << 7);

        data[11] |= (byte)(AwakeDataRate.getNumVal() & 0x0F);
        // Shifting by four and casting to byte keeps only the value's low four bits, in the high
        // nibble, so the awake nibble ORed above is never disturbed; UNKNOWN lands as 0xF0.
        data[11] |= (byte)(SleepDataRate.getNumVal() << 4);

        data[12] |= (byte)(AwakeMode.getNumVal() & 0x0F);
        data[12] |= (byte)(SleepMode.getNumVal() << 4);
        data[13] = AutoSleepCount;

        // getSetVal ORs the members' bits, and every constant's bit fits in one byte, so the cast
        // loses nothing.
        data[14] = (byte)MotionConfiguration.getSetVal(MotionConfig);
        data[15] = MotionCount;
        // Same low-then-high split as Period.
        data[16] = (byte)MotionThreshold;
        data[17] = (byte)(MotionThreshold >> 8);

        data[18] = (byte)FreeFallConfiguration.getSetVal(FreeFallConfig);
        data[19] = FreeFallCount;
        data[20] = (byte)FreeFallThreshold;
        data[21] = (byte)(FreeFallThreshold >> 8);

        data[22] = (byte)PulseConfiguration.getSetVal(PulseConfig);
        data[23] = PulseTimeLimitCount;
        data[24] = PulseLatencyCount;
        data[25] = PulseSecondWindowCount;
        data[26] = (byte)PulseThreshold;
        data[27] = (byte)(PulseThreshold >>8);

        return data;
    }

    /**
     * The constants carry the literal g value stored in the low nibble of byte 10.
     */
    public enum FullGRange
    {
        _2_G(2),
        _4_G(4),
        _8_G(8),

        UNKNOWN(65535);

        private int numVal;

        FullGRange(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return numVal == i;
        }

        /**
         * Linear scan over values() in declaration order that returns the first constant with an
         * equal numVal; the values are distinct, so at most one matches, and UNKNOWN is the
         * fallback.
         */
        public static FullGRange GetValue(int i)
        {
            FullGRange[] values = FullGRange.values();

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    return values[a];
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Codes 0 and 1 come from bit 7 of byte 10.
     */
    public enum ResolutionBits
    {
        _8_BITS(0),
        _10_BITS(1),

        UNKNOWN(65535);

        private int numVal;

        ResolutionBits(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return numVal == i;
        }

        public static ResolutionBits GetValue(int i)
        {
            ResolutionBits[] values = ResolutionBits.values();

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    return values[a];
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Codes 0 to 7 come from the low nibble of byte 11; the codes 8 to 15 that a nibble can also
     * hold map to UNKNOWN.
     */
    public enum AwakeDataRateValues
    {
        _800_Hz(0),
        _400_Hz(1),
        _200_Hz(2),
        _100_Hz(3),
        _50_Hz(4),
        _12_5_Hz(5),
        _6_25_Hz(6),
        _1_56_Hz(7),

        UNKNOWN(65535);

        private int numVal;

        AwakeDataRateValues(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return numVal == i;
        }

        public static AwakeDataRateValues GetValue(int i)
        {
            AwakeDataRateValues[] values = AwakeDataRateValues.values();

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    return values[a];
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Codes 0 to 3 come from the high nibble of byte 11; 4 to 15 map to UNKNOWN.
     */
    public enum SleepDataRateValues
    {
        _50_Hz(0),
        _12_5_Hz(1),
        _6_25_Hz(2),
        _1_56_Hz(3),

        UNKNOWN(65535);

        private int numVal;

        SleepDataRateValues(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return numVal == i;
        }

        public static SleepDataRateValues GetValue(int i)
        {
            SleepDataRateValues[] values = SleepDataRateValues.values();

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    return values[a];
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Codes 0 to 3 come from the low nibble of byte 12.
     */
    public enum AwakeSamplingModes
    {
        NORMAL(0),
        LOW_NOISE_LOW_POWER(1),
        HIGH_RESOLUTION(2),
        LOW_POWER(3),

        UNKNOWN(65535);

        private int numVal;

        AwakeSamplingModes(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return numVal == i;
        }

        public static AwakeSamplingModes GetValue(int i)
        {
            AwakeSamplingModes[] values = AwakeSamplingModes.values();

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    return values[a];
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Codes 0 to 3 come from the high nibble of byte 12.
     */
    public enum SleepSamplingModes
    {
        NORMAL(0),
        LOW_NOISE_LOW_POWER(1),
        HIGH_RESOLUTION(2),
        LOW_POWER(3),

        UNKNOWN(65535);

        private int numVal;

        SleepSamplingModes(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return numVal == i;
        }

        public static SleepSamplingModes GetValue(int i)
        {
            SleepSamplingModes[] values = SleepSamplingModes.values();

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    return values[a];
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Bit-flag constants for byte 14. Unlike the single-value enums above, this enum has no
     * UNKNOWN, and its GetValue returns a set rather than one constant.
     */
    public enum MotionConfiguration
    {
        ENABLE_X_AXIS(0x02),
        ENABLE_Y_AXIS(0x04),
        ENABLE_Z_AXIS(0x08);

        private int numVal;

        MotionConfiguration(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        /**
         * True when this flag's bit is set in the given mask, so one mask can match several
         * constants.
         */
        public boolean Compare(int i)
        {
            return (numVal & i) != 0;
        }

        /**
         * ORs the members into one mask, so {X, Z} gives 0x0A. The passed set is left as it is.
         */
        public static int getSetVal(EnumSet<MotionConfiguration> c)
        {
            Iterator<MotionConfiguration> ite = c.iterator();

            int retVal = 0;

            while(ite.hasNext())
            {
                MotionConfiguration m = ite.next();
                retVal |= m.getNumVal();
            }

            return retVal;
        }

        /**
         * Collects every constant whose bit is set. For example, 0x0E gives all three, and 0x0B
         * gives {X, Z} because bit 0x01 belongs to no constant.
         */
        public static EnumSet<MotionConfiguration> GetValue(int i)
        {
            MotionConfiguration[] values = MotionConfiguration.values();
            EnumSet<MotionConfiguration> retVal = EnumSet.noneOf(MotionConfiguration.class);

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    retVal.add(values[a]);
                }
            }

            return retVal;
        }
    }

    /**
     * Flags for byte 18 in bits 0x08, 0x10 and 0x20; GetValue drops any bit outside 0x38.
     */
    public enum FreeFallConfiguration
    {
        ENABLE_X_AXIS(0x08),
        ENABLE_Y_AXIS(0x10),
        ENABLE_Z_AXIS(0x20);

        private int numVal;

        FreeFallConfiguration(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return (numVal & i) != 0;
        }

        /**
         * Works the same as MotionConfiguration.getSetVal: {X, Y, Z} gives 0x38 and an empty set
         * gives 0.
         */
        public static int getSetVal(EnumSet<FreeFallConfiguration> c)
        {
            Iterator<FreeFallConfiguration> ite = c.iterator();

            int retVal = 0;

            while(ite.hasNext())
            {
                FreeFallConfiguration m = ite.next();
                retVal |= m.getNumVal();
            }

            return retVal;
        }

        /**
         * A sign-extended byte such as 0xF8 still yields exactly the three constants, since only
         * their own bits are tested.
         */
        public static EnumSet<FreeFallConfiguration> GetValue(int i)
        {
            FreeFallConfiguration[] values = FreeFallConfiguration.values();
            EnumSet<FreeFallConfiguration> retVal = EnumSet.noneOf(FreeFallConfiguration.class);

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    retVal.add(values[a]);
                }
            }

            return retVal;
        }
    }

    /**
     * Six flags, single and double pulse per axis, in bits 0x01 to 0x20 of byte 22; bits 0x40 and
     * 0x80 have no constant.
     */
    public enum PulseConfiguration
    {
        ENABLE_SINGLE_X_AXIS(0x01),
        ENABLE_DOUBLE_X_AXIS(0x02),
        ENABLE_SINGLE_Y_AXIS(0x04),
        ENABLE_DOUBLE_Y_AXIS(0x08),
        ENABLE_SINGLE_Z_AXIS(0x10),
        ENABLE_DOUBLE_Z_AXIS(0x20);

        private int numVal;

        PulseConfiguration(int numVal)
        {
            this.numVal = numVal;
        }

        public int getNumVal()
        {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return (numVal & i) != 0;
        }

        /**
         * For example, {ENABLE_SINGLE_X_AXIS, ENABLE_DOUBLE_Z_AXIS} gives 0x21.
         */
        public static int getSetVal(EnumSet<PulseConfiguration> c)
        {
            Iterator<PulseConfiguration> ite = c.iterator();

            int retVal = 0;

            while(ite.hasNext())
            {
                PulseConfiguration m = ite.next();
                retVal |= m.getNumVal();
            }

            return retVal;
        }

        /**
         * For example, 0x03 gives both X-axis flags.
         */
        public static EnumSet<PulseConfiguration> GetValue(int i)
        {
            PulseConfiguration[] values = PulseConfiguration.values();
            EnumSet<PulseConfiguration> retVal = EnumSet.noneOf(PulseConfiguration.class);

            for(int a = 0; a < values.length; ++a)
            {
                if(values[a].Compare(i))
                {
                    retVal.add(values[a]);
                }
            }

            return retVal;
        }
    }
}
