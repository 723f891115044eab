package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * <p><pre>
 *  byte    Name                                Type      Size
 *  +--+-----+-------------------------------+---------+
 *  |0 |7|   EnableStatistics               |bool     |1bit
 *  |  |6|   EnableFallDetection            |bool     |1bit
 *  |  |5|   EnablePedometer                |bool     |1bit
 *  |  |4|                                  |         |1bit
 *  |  |3|                                  |         |1bit
 *  |  |2|                                  |         |1bit
 *  |  |1|                                  |         |1bit
 *  |  |0|   Enable                         |bool     |1bit
 *  |1 |7|                                  |         |1bit
 *  |  |6|                                  |         |1bit
 *  |  |5|                                  |         |1bit
 *  |  |4|    EnableDoublePulseEvent        |bool     |1bit
 *  |  |3|    EnableSinglePulseEvent        |bool     |1bit
 *  |  |2|    EnableFreeFallEvent           |bool     |1bit
 *  |  |1|    EnableMotionEvent             |bool     |1bit
 *  |  |0|    EnableSteadyEvent             |bool     |1bit
 *  |2 |             Period                 |short    |2Byte
 *  |3 |             Period                 |short    |2Byte
 *  |4 |             FallSteadyTime         |Byte     |1Byte
 *  |5 |             FallSteadyPeriod       |Byte     |1Byte
 *  |6 |                                    |         |1Byte
 *  |7 |                                    |         |1Byte
 *  |8 |                                    |         |1Byte
 *  |9 |                                    |         |1Byte
 *  |10|7|   Resolution                     |Byte     |1bit
 *  |  |0|   FullRange                      |Byte     |4bit
 *  |11|4|   SleepDataRate                  |Byte     |4bit
 *  |  |0|   AwakeDataRate                  |Byte     |4bit
 *  |12|4|   SleepMode                      |Byte     |4bit
 *  |  |0|   AwakeMode                      |Byte     |4bit
 *  |13|       AutoSleepCount               |Byte     |1byte
 *  |14|       MotionConfig                 |Byte     |1byte
 *  |15|       MotionCount                  |Byte     |1byte
 *  |16|       MotionThreshold              |short    |2byte
 *  |17|       MotionThreshold              |short    |2byte
 *  |18|       FreeFallConfig               |Byte     |1byte
 *  |19|       FreeFallCount                |Byte     |1byte
 *  |20|       FreeFallThreshold            |short    |2byte
 *  |21|       FreeFallThreshold            |short    |2byte
 *  |22|       PulseConfig                  |Byte     |1byte
 *  |23|       PulseTimeLimitCount          |Byte     |1byte
 *  |24|       PulseLatencyCount            |Byte     |1byte
 *  |25|       PulseSecondWindowCount       |Byte     |1byte
 *  |26|       PulseThreshold               |short    |2byte
 *  |27|       PulseThreshold               |short    |2byte
 *
 *  28 BYTE
 * </pre></p>
 */
public class AccelerometerConfiguration extends TagResponse // 28 Byte
{
    /**
     * Only the length is set here. The enum and set fields stay null, so they must all be assigned
     * before Convert is called.
     */
    public AccelerometerConfiguration()
    {
        ClassLength = 28;
    }
    /**
     * Decodes the 28-byte layout above. Null or shorter input throws, and any bytes past 28 are
     * ignored.
     */
    public AccelerometerConfiguration(byte[] data) throws Exception {
        ClassLength = 28;
        if (data == null || data.length < ClassLength)
        {
            throw new Exception("Data is missing");
        }


        int c = 0;
        // Byte 0 holds bit flags. Bits 1 to 4 are not read.
        Enable = (data[c] & 0x01 )!= 0;
        EnablePedometer = (data[c] & 0x20) != 0;
        EnableFallDetection = (data[c] & 0x40) != 0;
        EnableStatistics = (data[c] & 0x80) != 0;

        // Byte 1 holds the event flags in bits 0 to 4. Bits 5 to 7 are not read.
        EnableSteadyEvent = (data[c+1] & 0x01)!= 0;
        EnableMotionEvent = (data[c+1] & 0x02)!= 0;
        EnableFreeFallEvent = (data[c+1] & 0x04)!= 0;
        EnableSinglePulseEvent = (data[c+1] & 0x08)!= 0;
        EnableDoublePulseEvent = (data[c+1] & 0x10)!= 0;

        c=c+2;
        // Period is little-endian at bytes 2 and 3, e.g. 0x10, 0x27 gives 0x2710 = 10000. The
        // short cast makes values above 32767 negative.
        int i = Converters.LeftShiftAsUnsigned(data[c +1],8) | Converters.LeftShiftAsUnsigned(data[c],0);
        Period = (short)i;

        c=c + 2;
        FallSteadyTime = data[c++];
        FallSteadyPeriod = data[c++];

        // The two reads above left c at 6, so skipping four more lands on byte 10 and passes over
        // bytes 6 to 9.
        c=c + 4;
        // Byte 10 holds the range code in the low nibble and the resolution in bit 7. Bits 4 to 6
        // are not read, and codes with no matching constant decode to UNKNOWN.
        FullRange = FullGRange.GetValue(data[c] & 0x0f);
        Resolution = ResolutionBits.GetValue((data[c] & 0x80)>> 7);
        c=c + 1;

        // Byte 11 splits into two nibbles, awake rate low and sleep rate high. Sleep codes 4 to 15
        // have no constant and decode to UNKNOWN.
        AwakeDataRate = AwakeDataRateValues.GetValue(data[c] & 0x0f);
        SleepDataRate = SleepDataRateValues.GetValue((data[c]  & 0xf0) >> 4);
        c=c + 1;

        // Byte 12 uses the same nibble split for the sampling modes.
        AwakeMode = AwakeSamplingModes.GetValue(data[c] & 0x0f);
        SleepMode = SleepSamplingModes.GetValue((data[c] & 0xf0) >> 4);
        c=c + 1;

        AutoSleepCount = data[c++];

        // Byte 14. The byte is sign-extended to int here, which is harmless because only the flag
        // bits are tested.
        MotionConfig = MotionConfiguration.GetValue(data[c++]);
        MotionCount = data[c++];
        // Bytes 16 and 17, little-endian. This read does not advance c, hence the explicit step
        // below.
        MotionThreshold = (short)(Converters.LeftShiftAsUnsigned(data[c +1],8) | Converters.LeftShiftAsUnsigned(data[c],0));

        c=c + 2;


        // Byte 18. Only bits 3 to 5 map to axes, and other bits are dropped.
        FreeFallConfig = FreeFallConfiguration.GetValue(data[c++]);
        FreeFallCount = data[c++];
        FreeFallThreshold = (short)(Converters.LeftShiftAsUnsigned(data[c +1],8) | Converters.LeftShiftAsUnsigned(data[c],0));

        c=c + 2;

        // Bytes 22 to 25 hold the pulse flags followed by three raw counts.
        PulseConfig = PulseConfiguration.GetValue(data[c++]);
        PulseTimeLimitCount = data[c++];
        PulseLatencyCount = data[c++];
        PulseSecondWindowCount = data[c++];

        // Bytes 26 and 27, little-endian. This is the last field, so c is not advanced.
        PulseThreshold = (short)(Converters.LeftShiftAsUnsigned(data[c+1],8) |  Converters.LeftShiftAsUnsigned(data[c],0));


    }

    @Override
    public byte[] Convert() throws Exception
    {
        // A fresh array is all zero, so unused bits and the gap at bytes 6 to 9 are written as
        // zero.
        byte[] data = new byte[28];

        int c = 0;
        // Flags are OR'ed in one bit at a time. The values 1, 32, 64 and 128 match the masks the
        // constructor reads.
        data[c]|=  (byte)(Enable?1:0);
        data[c]|=  (byte)(EnablePedometer?32:0);
        data[c]|=  (byte)(EnableFallDetection?64:0);
        data[c]|=  (byte)(EnableStatistics?128:0);


        data[c+1]|=  (byte)(EnableSteadyEvent?1:0);
        data[c+1]|=  (byte)(EnableMotionEvent?2:0);
        data[c+1]|=  (byte)(EnableFreeFallEvent?4:0);
        data[c+1]|=  (byte)(EnableSinglePulseEvent?8:0);
        data[c+1]|=  (byte)(EnableDoublePulseEvent?16:0);

        c = c + 2;

        // Low byte first, matching the little-endian read.
        data[c++] = (byte)Period;
        data[c++] =  (byte)(Period >> 8);

        data[c++] = FallSteadyTime;
        data[c++] = FallSteadyPeriod;

        // c is 6 here, and the four skipped bytes keep their zero fill.
        c=c + 4;

        data[c] = (byte)(FullRange.getNumVal() & 0x0f);
        // This must come after the plain assignment above, which would otherwise overwrite bit 7.
        data[c] |= (byte)(Resolution.getNumVal() << 7);
        c++;

        // Sleep goes in the high nibble and awake in the low one, e.g. sleep _6_25_Hz (2) with
        // awake _100_Hz (3) gives 0x23.
        data[c++] = (byte) (((byte)(SleepDataRate.getNumVal() << 4)) | (byte)(AwakeDataRate.getNumVal() & 0x0f));
        data[c++] = (byte) (((byte)(SleepMode.getNumVal() << 4)) | (byte)(AwakeMode.getNumVal() & 0x0f));
        data[c++] = AutoSleepCount;



        // Set flags are OR'ed into one byte, e.g. X and Z axes give 0x02 | 0x08 = 0x0A. An empty
        // set writes 0.
        data[c++] = (byte)(MotionConfiguration.getSetVal(MotionConfig));
        data[c++] =  MotionCount;
        data[c++] =  (byte)MotionThreshold;
        data[c++] =  (byte)(MotionThreshold >> 8);

        data[c++] =   (byte)(FreeFallConfiguration.getSetVal(FreeFallConfig));
        data[c++] =  FreeFallCount;
        data[c++] =  (byte)FreeFallThreshold;
        data[c++] =  (byte)(FreeFallThreshold >> 8);



        data[c++] =   (byte)PulseConfiguration.getSetVal(PulseConfig);
        // These counts are already bytes, so no cast is needed.
        data[c++] = PulseTimeLimitCount ;
        data[c++] = PulseLatencyCount;
        data[c++] =  PulseSecondWindowCount;

        data[c++] =   (byte)PulseThreshold;
        data[c++] =  (byte)(PulseThreshold >> 8);

        return data;
    }

    ///<summary>
    ///The Main Enable flag for Accelerometer
    ///</summary>
    public boolean Enable;

    ///<summary>
    ///Flag to enable Pedometer module in the accelerometer
    ///</summary>
    public boolean EnablePedometer;

    ///<summary>
    ///Flag to enable FallDetection module in the accelerometer
    ///</summary>
    public boolean EnableFallDetection;

    ///<summary>
    ///Flag to enable Statistics module in the accelerometer
    ///</summary>
    public boolean EnableStatistics;

    ///<summary>
    ///Flag to enable the steady event
    ///</summary>
    public boolean EnableSteadyEvent;

    public boolean EnableMotionEvent;

    public boolean EnableFreeFallEvent;

    public boolean EnableSinglePulseEvent;

    public boolean EnableDoublePulseEvent;

    public short Period;

    public byte FallSteadyTime;

    public byte FallSteadyPeriod;

    ///<summary>
    ///The Full Scale G Range Enum
    ///</summary>
    public FullGRange FullRange;

    ///<summary>
    ///The Resolution Enum
    ///</summary>
    public ResolutionBits Resolution;

    ///<summary>
    ///The Awake Data Rate
    ///</summary>
    public AwakeDataRateValues AwakeDataRate;

    ///<summary>
    ///The Sleep Data Rate
    ///</summary>
    public SleepDataRateValues SleepDataRate;

    ///<summary>
    ///The Awake Mode
    ///</summary>
    public AwakeSamplingModes AwakeMode;

    ///<summary>
    ///The Sleep Mode
    ///</summary>
    public SleepSamplingModes SleepMode;

    ///<summary>
    ///The auto-sleep count
    ///</summary>
    public byte AutoSleepCount;

    ///<summary>
    ///The Flag to enable motion detection on different axis
    ///</summary>

    public EnumSet<MotionConfiguration> MotionConfig;

    ///<summary>
    ///Motion Count - Number of samples under the threshold for time limit.
    ///</summary>
    public byte MotionCount;

    ///<summary>
    ///    Motion Threshold
    ///</summary>
    public short MotionThreshold;

    ///<summary>
    ///The Flag to enable free fall detection on different axis
    ///</summary>
    public EnumSet<FreeFallConfiguration> FreeFallConfig;

    ///<summary>
    ///    FreeFall Count - Number of samples under the threshold for time limit.
    ///</summary>
    public byte FreeFallCount;

    ///<summary>
    ///    FreeFall Threshold
    ///</summary>
    public short FreeFallThreshold;

    public EnumSet<PulseConfiguration> PulseConfig;


    public byte PulseTimeLimitCount;

    public byte PulseLatencyCount;

    public byte PulseSecondWindowCount;

    ///<summary>
    ///   Pulse Threshold
    ///</summary>
    public short PulseThreshold;

    private final int ClassLength;


    ///<summary>
    /// The List of Full G Range Enums
    ///</summary>
    public enum FullGRange    {
        /**
         * Constants carry the raw 4-bit code stored in byte 10, not an ordinal.
         */
        _2_G(2),
        _4_G(4),
        _8_G(8),
        /**
         * 65535 lies outside every 1-bit and 4-bit field, so GetValue returns UNKNOWN only when no
         * other constant matches.
         */
        UNKNOWN(65535);

        private int numVal;

        private FullGRange(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return this.numVal == i;
        }

        /**
         * Linear search over the constants. It never returns null.
         */
        public  static FullGRange GetValue(int id)
        {
            FullGRange[] g = FullGRange.values();
            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    return g[i];
            return UNKNOWN;
        }

    };

    ///<summary>
    /// The List of Resolution Bits Enums
    ///</summary>
    public enum ResolutionBits    {

        /**
         * The code is the single bit 7 of byte 10.
         */
        _8_BITS(0),
        _10_BITS(1),

        UNKNOWN(65535);

        private int numVal;

        private ResolutionBits(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return this.numVal == i;
        }

        public  static ResolutionBits GetValue(int id)
        {
            ResolutionBits[] g = ResolutionBits.values();
            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    return g[i];
            return UNKNOWN;
        }
    };

    ///<summary>
    /// The List of Awake Data Rate Values Enums
    ///</summary>
    public enum AwakeDataRateValues    {

        /**
         * Codes 0 to 7 come from the low nibble of byte 11. Codes 8 to 15 decode to UNKNOWN.
         */
        _800_Hz(0x00),
        _400_Hz(0x01),
        _200_Hz(0x02),
        _100_Hz(0x03),
        _50_Hz(0x04),
        _12_5_Hz(0x05),
        _6_25_Hz(0x06),
        _1_56_Hz(0x07),



        UNKNOWN(65535);


        private int numVal;

        private AwakeDataRateValues(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return this.numVal == i;
        }

        public  static AwakeDataRateValues GetValue(int id)
        {
            AwakeDataRateValues[] g = AwakeDataRateValues.values();
            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    return g[i];
            return UNKNOWN;
        }
    };

    ///<summary>
    /// The List of Sleep Data Rate Values Enums
    ///</summary>
    public enum SleepDataRateValues    {

        /**
         * Only codes 0 to 3 are defined for the high nibble of byte 11.
         */
        _50_Hz(0x00),
        _12_5_Hz(0x01),
        _6_25_Hz(0x02),
        _1_56_Hz(0x03),


        UNKNOWN(65535);


        private int numVal;

        private SleepDataRateValues(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return this.numVal == i;
        }

        public  static SleepDataRateValues GetValue(int id)
        {
            SleepDataRateValues[] g = SleepDataRateValues.values();
            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    return g[i];
            return UNKNOWN;
        }
    };

    ///<summary>
    /// The List of Awake Sampling Modes Enums
    ///</summary>
    public enum AwakeSamplingModes    {

        /**
         * Codes 0 to 3 come from the low nibble of byte 12. The sleep modes below use the same
         * values.
         */
        NORMAL(0x00),
        LOW_NOISE_LOW_POWER(0x01),
        HIGH_RESOLUTION(0x02),
        LOW_POWER(0x03),

        UNKNOWN(65535);


        private int numVal;

        private AwakeSamplingModes(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return this.numVal == i;
        }

        public  static AwakeSamplingModes GetValue(int id)
        {
            AwakeSamplingModes[] g = AwakeSamplingModes.values();
            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    return g[i];
            return UNKNOWN;
        }
    };

    ///<summary>
    /// The List of Sleep Sampling Modes Enums
    ///</summary>
    public enum SleepSamplingModes    {

        NORMAL(0x00),
        LOW_NOISE_LOW_POWER(0x01),
        HIGH_RESOLUTION(0x02),
        LOW_POWER(0x03),

        UNKNOWN(65535);


        private int numVal;

        private SleepSamplingModes(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return this.numVal == i;
        }

        public  static SleepSamplingModes GetValue(int id)
        {
            SleepSamplingModes[] g = SleepSamplingModes.values();
            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    return g[i];
            return UNKNOWN;
        }
    };

    ///<summary>
    /// The List of the Enabling Motion Axis Flags
    ///</summary>
    public enum MotionConfiguration    {

        /**
         * Unlike the code enums above, these are bit masks, so several can be set at once and the
         * type is used through EnumSet.
         */
        ENABLE_X_AXIS(0x02),
        ENABLE_Y_AXIS(0x04),
        ENABLE_Z_AXIS(0x08);


        private int numVal;

        private MotionConfiguration(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        /**
         * Tests for a shared bit, not equality, so one byte can match several constants.
         */
        public boolean Compare(int i)
        {
            return (this.numVal & i) != 0;
        }

        /**
         * An empty set gives 0, and a null set throws NullPointerException.
         */
        public static int getSetVal(EnumSet<MotionConfiguration> v)
        {
            int retVal = 0;
            for (Iterator<MotionConfiguration> m = v.iterator(); m.hasNext(); ) {
                MotionConfiguration at = m.next();
                retVal |= at.getNumVal();
            }
            return retVal;
        }

        /**
         * Bits with no constant are silently dropped. Returns an empty set, never null, when no
         * flag matches.
         */
        public  static EnumSet<MotionConfiguration> GetValue(int id)
        {
            MotionConfiguration[] g = MotionConfiguration.values();
            EnumSet<MotionConfiguration> retVal = EnumSet.noneOf(MotionConfiguration.class);

            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    retVal.add(g[i]);
            return retVal;
        }

    };

    ///<summary>
    /// The List of the Enabling FreeFall Axis Flags
    ///</summary>
    public enum FreeFallConfiguration    {

        /**
         * Masks for bits 3 to 5 of byte 18.
         */
        ENABLE_X_AXIS(0x08),
        ENABLE_Y_AXIS(0x10),
        ENABLE_Z_AXIS(0x20);


        private int numVal;

        private FreeFallConfiguration(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return (this.numVal & i) != 0;
        }

        public static int getSetVal(EnumSet<FreeFallConfiguration> v)
        {
            int retVal = 0;
            for (Iterator<FreeFallConfiguration> m = v.iterator(); m.hasNext(); ) {
                FreeFallConfiguration at = m.next();
                retVal |= at.getNumVal();
            }
            return retVal;
        }

        public  static EnumSet<FreeFallConfiguration> GetValue(int id)
        {
            FreeFallConfiguration[] g = FreeFallConfiguration.values();
            EnumSet<FreeFallConfiguration> retVal = EnumSet.noneOf(FreeFallConfiguration.class);

            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    retVal.add(g[i]);
            return retVal;
        }

    };

    ///<summary>
    /// The List of the Enabling Pulse Axis Flags
    ///</summary>
    public enum PulseConfiguration    {

        /**
         * Masks for bits 0 to 5 of byte 22, with single and double pulse alternating per axis.
         */
        ENABLE_SINGLE_X_AXIS(0x01),
        ENABLE_DOUBLE_X_AXIS(0x02),
        ENABLE_SINGLE_Y_AXIS(0x04),
        ENABLE_DOUBLE_Y_AXIS(0x08),
        ENABLE_SINGLE_Z_AXIS(0x10),
        ENABLE_DOUBLE_Z_AXIS(0x20);


        private int numVal;

        private PulseConfiguration(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i)
        {
            return (this.numVal & i) != 0;
        }

        public static int getSetVal(EnumSet<PulseConfiguration> v)
        {
            int retVal = 0;
            for (Iterator<PulseConfiguration> m = v.iterator(); m.hasNext(); ) {
                PulseConfiguration at = m.next();
                retVal |= at.getNumVal();
            }
            return retVal;
        }

        public  static EnumSet<PulseConfiguration> GetValue(int id)
        {
            PulseConfiguration[] g = PulseConfiguration.values();
            EnumSet<PulseConfiguration> retVal = EnumSet.noneOf(PulseConfiguration.class);

            for (int i=0;i<g.length;i++)
                if (g[i].Compare(id))
                    retVal.add(g[i]);
            return retVal;
        }

    };


}
