/*
 * Decodes and encodes an 18-byte low-frequency receiver configuration block. The byte-array
 * constructor reads each setting from a fixed byte and bit mask into public fields. Multi-bit
 * groups are turned into the nested enums by the private Convert* helpers. Short input and bit
 * cycles outside 4..32 are rejected. Convert goes the other way, building a fresh zeroed array and
 * OR-ing each flag's mask and each enum's numVal into its byte. Each enum holds its value already
 * shifted to the bit position it occupies, so no shifting is needed on either side.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class LFReceiverConfiguration extends TagResponse {
    /**
     * Enable, EnableValidityThreshold and SendRSSI are bits 0x01, 0x02 and 0x10 of byte 0, the
     * only bits of that byte that are read or written.
     */
    public boolean Enable;
    public boolean EnableValidityThreshold;
    public boolean SendRSSI;
    /**
     * ReceiveSuccess and ReceiveError are bits 0x01 and 0x02 of byte 1.
     */
    public boolean ReceiveSuccess;
    public boolean ReceiveError;
    /**
     * ExpireTime is stored in bytes 2-3 and AgePeriod in bytes 4-5, low byte first. Values above
     * 32767 appear as negative shorts, but Convert writes the same 16 bits back.
     */
    public short ExpireTime;
    public short AgePeriod;
    /**
     * FilterGain is byte 6 and ThresholdOffset is byte 7, both read as signed values in -128..127.
     * Convert keeps only the low 8 bits of each.
     */
    public int FilterGain;
    public int ThresholdOffset;
    public boolean ExtendPattern;
    public OperationModes OperationMode;
    public boolean EnableDataSlicerAbsoluteReference;
    public boolean AGCActsOnFirstCarrierBurst;
    public boolean AGCOparatesBothDirections;
    public boolean DoubleWakeUpPatternCorrelation;
    public boolean DataSlicerAbsoluteThresholdReduction;
    public boolean GainBoost;
    public StageWakeupTolerances StageWakeupTolerance;
    public DataSlicerHysteresises DataSlicerHysteresis;
    public DataSlicerHysteresisEdges DataSlicerHysteresisEdge;
    public DataSlicesTimeConstants DataSlicesTimeConstant;
    public EnvelopDetectorTimeConstants EnvelopDetectorTimeConstant;
    public OffPeriodValues OffPeriod;
    /**
     * Pattern is an unsigned 16-bit value taken from bytes 13 (low) and 14 (high). BitCycle is
     * byte 15 plus one and must lie in 4..32 when parsed.
     */
    public int Pattern;
    public int BitCycle;
    public boolean DisableAGC;

    private final static int LFCarierFrequency = 125000;

    private final static byte R1_EN_PAT2 = 0x04;// If this bit is set, the wake-up patterns of stage 1 and stage 2 are both enabled

    private final static byte R1_AGC_UD = 0x20;// This bit defines whether the AGC acts on positive amplitude changes or both positive and negative amplitude changes of the carrier.
    private final static byte R1_AGC_TLIM = 0x40;// This bit defines whether the target level is defined as a range

    private final static byte R1_ABS_HY = (byte) 0x80;// This bit defines whether the hysteresis level is increased or decreased for an absolute reference setting in data slicer configuration is set.

    private final static byte R2_G_BOOST = 0x20;// If set the positive amplitude changes of the carrier is boosted


    private final static byte R2_S_WU1_4 = 0x01;// If the bit is set to one then the wake_up pattern recognition should compare 4 out of 6 bits instead of 5 out of 6 bits.
    private final static byte R2_S_WU1_2 = 0x02;// wake_up pattern recognition should compare 2 out of 6 bits instead of 5 out of 6 bits.
    private final static byte R2_S_WU1_NA = 0x03;// N/A is set, the stage-1 is not able to detect a card
    private final static byte R2_S_WU1_6 = 0x00;// wake_up pattern recognition should compare 6 out of 6 bits instead of 5 out of 6 bits.
    private final static byte R2_S_ABSH = (byte) 0x80;// This bit defines whether the hysteresis of data slicer is set or not in absolute mode.

    private final static byte R3_HY_POS = (byte) 0x40;// This bit defines whether data slicer enables both positive and negative edges or only positive edges
    private final static byte R3_HY_20M = (byte) 0x80;// This bit defines whether data slicer hysteresis value is either 40mV or 20mV.


    // DataSlicesTimeConstant Defines the time constant for the data slicer in the decoder
    // The built in data slicer has the following time constants:
    private final static byte R3_FS_SCL_0_8 = 0x00;// = 0,8 ms
    private final static byte R3_FS_SCL_1_15 = 0x08;// = 1,15 ms
    private final static byte R3_FS_SCL_1_55 = 0x10;// = 1,55 ms
    private final static byte R3_FS_SCL_1_9 = 0x18;// = 1,9 ms
    private final static byte R3_FS_SCL_2_3 = 0x20;// = 2,3 ms
    private final static byte R3_FS_SCL_2_65 = 0x28;// = 2,65 ms
    private final static byte R3_FS_SCL_3 = 0x30;// = 3 ms
    private final static byte R3_FS_SCL_3_5 = 0x38;// = 3,5 ms

    // The envelope detector has the following cut-off frequencies:
    private final static byte R3_FS_ENV_4096 = 0x00;// = 4096Hz
    private final static byte R3_FS_ENV_2184 = 0x01;// = 2184Hz
    private final static byte R3_FS_ENV_1490 = 0x02;// = 1490Hz
    private final static byte R3_FS_ENV_1130 = 0x03;// = 1130Hz
    private final static byte R3_FS_ENV_910 = 0x04;// = 910Hz
    private final static byte R3_FS_ENV_762 = 0x05;// = 762Hz
    private final static byte R3_FS_ENV_655 = 0x06;// = 655Hz
    private final static byte R3_FS_ENV_512 = 0x07;// = 512Hz

    // OFF_TIME defines the gap period before the next stage pattern recognition procedure is executed.
    private final static byte R4_T_OFF_1 = 0x00;
    private final static byte R4_T_OFF_2 = 0x40;
    private final static byte R4_T_OFF_4 = (byte) 0x80;
    private final static byte R4_T_OFF_8 = (byte) 0xC0;

    /**
     * Bit 0x80 of byte 17, set by Convert when DisableAGC is true.
     */
    private final static byte R9_BLOCK_AGC = (byte) 0x80;


    /**
     * Size of the encoded block. The constructor accepts longer arrays and ignores the extra
     * bytes, and Convert always returns exactly this many bytes.
     */
    private final int ClassLength = 18;

    /**
     * Masks for byte 8. R0_PAT32 is written for ExtendPattern, and the constructor tests the same
     * 0x80, 0x20 and 0x10 bits directly.
     */
    private final static byte R0_MUX_123 = 0x10;
    private final static byte R0_PAT32 = (byte) 0x80;
    private final static byte R0_ON_OFF = 0x20;

    /**
     * Leaves every enum field null. Assign each of them before calling Convert, which calls
     * getNumVal on each one and would otherwise throw NullPointerException.
     */
    public LFReceiverConfiguration() {
    }

    /**
     * Throws if the array is null or shorter than 18 bytes, or if byte 15 gives a bit cycle
     * outside 4..32. Byte 16 is never read.
     */
    public LFReceiverConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }
        int temp;
        ///////R0
        this.Enable = (data[0] & 0x01) != 0;
        this.EnableValidityThreshold = (data[0] & 0x02) != 0;
        this.SendRSSI = (data[0] & 0x10) != 0;
        ///////R1
        this.ReceiveSuccess = (data[1] & 0x01) != 0;
        this.ReceiveError = (data[1] & 0x02) != 0;
        // data[2] supplies the low byte and data[3], shifted by 8, the high byte, the same order
        // Convert writes them. The short cast keeps the low 16 bits.
        temp = Converters.LeftShiftAsUnsigned(data[2], 0) | Converters.LeftShiftAsUnsigned(data[3], 8);
        this.ExpireTime = (short) temp;
        temp = Converters.LeftShiftAsUnsigned(data[4], 0) | Converters.LeftShiftAsUnsigned(data[5], 8);
        this.AgePeriod = (short) temp;
        ///////R2
        this.FilterGain = data[6];
        // Either branch gives the signed value of byte 7; for example, 0xF0 becomes -16.
        if ((data[7] & 0x80) != 0) // MSB set
        {
            this.ThresholdOffset = data[7] | 0xFFFFFF00;
        } else {
            this.ThresholdOffset = data[7];
        }
        ///////R8
        this.ExtendPattern = (data[8] & 0x80) != 0;
        // ON_OFF is tested before SCANNING, so a byte with both 0x20 and 0x10 set decodes as
        // ON_OFF. A byte with neither bit decodes as STANDART.
        if ((data[8] & 0x20) != 0) {
            this.OperationMode = OperationModes.ON_OFF;
        } else if ((data[8] & 0x10) != 0) {
            this.OperationMode = OperationModes.SCANNING;
        } else {
            this.OperationMode = OperationModes.STANDART;
        }
        ///////R9
        this.EnableDataSlicerAbsoluteReference = (data[9] & 0x80) != 0;
        this.AGCActsOnFirstCarrierBurst = (data[9] & 0x40) != 0;
        this.AGCOparatesBothDirections = (data[9] & 0x20) != 0;
        this.DoubleWakeUpPatternCorrelation = (data[9] & 0x04) != 0;
        ///////RA
        this.DataSlicerAbsoluteThresholdReduction = (data[10] & 0x80) != 0;
        this.GainBoost = (data[10] & 0x20) != 0;
        // Only the low two bits are used. All four patterns map to a tolerance, with 0x03 giving
        // NA.
        this.StageWakeupTolerance = ConvertStageWakeupTolerances(data[10]);
        ///////RB
        if ((data[11] & 0x80) != 0) {
            this.DataSlicerHysteresis = DataSlicerHysteresises._20_Mv;
        } else {
            this.DataSlicerHysteresis = DataSlicerHysteresises._40_Mv;
        }
        if ((data[11] & 0x40) != 0) {
            this.DataSlicerHysteresisEdge = DataSlicerHysteresisEdges.ONLY_POSITIVE;
        } else {
            this.DataSlicerHysteresisEdge = DataSlicerHysteresisEdges.BOTH;
        }
        this.DataSlicesTimeConstant = ConvertDataSlicesTimeConstants(data[11]);
        this.EnvelopDetectorTimeConstant = ConvertEnvelopDetectorTimeConstants(data[11]);
        ////////RC
        this.OffPeriod = ConvertOffPeriodValues(data[12]);
        ////////RD RE
        int word = (data[14] & 0xFF) << 8;
        this.Pattern = word | (data[13] & 0xFF);
        ///////RF
        this.BitCycle = (int) data[15] + 1;
        if (this.BitCycle < 4) {
            throw new Exception("Min Bit Cycle value is 4");
        }
        if (this.BitCycle > 32) {
            throw new Exception("Max Bit Cycle value is 32");
        }
        ///////R10
        this.DisableAGC = (data[17] & 0x80) != 0;

    }

    /**
     * Masks bits 0x38 and compares the result with each constant's pre-shifted value. For example,
     * 0x1A & 0x38 = 0x18 gives _1_9_Ms.
     */
    private static DataSlicesTimeConstants ConvertDataSlicesTimeConstants(byte R3) throws Exception {
        if ((R3 & 0x38) == DataSlicesTimeConstants._0_8_Ms.getNumVal()) {
            return DataSlicesTimeConstants._0_8_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._1_15_Ms.getNumVal()) {
            return DataSlicesTimeConstants._1_15_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._1_55_Ms.getNumVal()) {
            return DataSlicesTimeConstants._1_55_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._1_9_Ms.getNumVal()) {
            return DataSlicesTimeConstants._1_9_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._2_3_Ms.getNumVal()) {
            return DataSlicesTimeConstants._2_3_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._2_65_Ms.getNumVal()) {
            return DataSlicesTimeConstants._2_65_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._3_Ms.getNumVal()) {
            return DataSlicesTimeConstants._3_Ms;
        } else if ((R3 & 0x38) == DataSlicesTimeConstants._3_5_Ms.getNumVal()) {
            return DataSlicesTimeConstants._3_5_Ms;
        } else {
            throw new Exception("Configuration error");
        }
    }

    /**
     * Uses the low three bits. For example, 0x1A & 0x07 = 0x02 gives _1490.
     */
    private static EnvelopDetectorTimeConstants ConvertEnvelopDetectorTimeConstants(byte R3) throws Exception {
        if ((R3 & 0x07) == EnvelopDetectorTimeConstants._512.getNumVal()) {
            return EnvelopDetectorTimeConstants._512;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._655.getNumVal()) {
            return EnvelopDetectorTimeConstants._655;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._762.getNumVal()) {
            return EnvelopDetectorTimeConstants._762;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._910.getNumVal()) {
            return EnvelopDetectorTimeConstants._910;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._1130.getNumVal()) {
            return EnvelopDetectorTimeConstants._1130;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._1490.getNumVal()) {
            return EnvelopDetectorTimeConstants._1490;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._2184.getNumVal()) {
            return EnvelopDetectorTimeConstants._2184;
        } else if ((R3 & 0x07) == EnvelopDetectorTimeConstants._4096.getNumVal()) {
            return EnvelopDetectorTimeConstants._4096;
        } else {
            throw new Exception("Configuration error");
        }
    }

    /**
     * Both operands are widened with sign extension. So 0x80 masks to -128 and 0xC5 to -64, which
     * is why _4_MS and _8_MS hold negative values, while 0x45 masks to 0x40.
     */
    private static OffPeriodValues ConvertOffPeriodValues(byte R4) throws Exception {
        if ((R4 & (byte) 0xC0) == OffPeriodValues._1_MS.getNumVal()) {
            return OffPeriodValues._1_MS;
        } else if ((R4 & (byte) 0xC0) == OffPeriodValues._2_MS.getNumVal()) {
            return OffPeriodValues._2_MS;
        } else if ((R4 & (byte) 0xC0) == OffPeriodValues._4_MS.getNumVal()) {
            return OffPeriodValues._4_MS;
        } else if ((R4 & (byte) 0xC0) == OffPeriodValues._8_MS.getNumVal()) {
            return OffPeriodValues._8_MS;
        } else {
            throw new Exception("Configuration error");
        }
    }

    /**
     * Uses the low two bits of byte 10. For example, 0x22 & 0x03 = 0x02 gives _2.
     */
    private static StageWakeupTolerances ConvertStageWakeupTolerances(byte R2) throws Exception {
        if ((R2 & 0x03) == StageWakeupTolerances._6.getNumVal()) {
            return StageWakeupTolerances._6;
        } else if ((R2 & 0x03) == StageWakeupTolerances._4.getNumVal()) {
            return StageWakeupTolerances._4;
        } else if ((R2 & 0x03) == StageWakeupTolerances._2.getNumVal()) {
            return StageWakeupTolerances._2;
        } else if ((R2 & 0x03) == StageWakeupTolerances.NA.getNumVal()) {
            return StageWakeupTolerances.NA;
        } else {
            throw new Exception("Configuration error");
        }
    }


    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[ClassLength];

        result[0] |= (this.Enable ? 1 : 0) << 0;
        result[0] |= (this.EnableValidityThreshold ? 1 : 0) << 1;
        result[0] |= (this.SendRSSI ? 1 : 0) << 4;

        result[1] |= (this.ReceiveSuccess ? 1 : 0) << 0;
        result[1] |= (this.ReceiveError ? 1 : 0) << 1;

        // Low byte first, matching the order the constructor reads.
        result[2] = (byte) this.ExpireTime;
        result[3] = (byte) (this.ExpireTime >> 8);

        result[4] = (byte) this.AgePeriod;
        result[5] = (byte) (this.AgePeriod >> 8);

        result[6] = (byte) this.FilterGain;
        result[7] = (byte) (this.ThresholdOffset & 0xFF);

        result[8] |= this.ExtendPattern ? R0_PAT32 : 0x00;
        // numVal is already the 0x10 or 0x20 bit of byte 8, so it is OR'd in without a shift.
        result[8] |= (byte)this.OperationMode.getNumVal();

        result[9] |= this.EnableDataSlicerAbsoluteReference ? R1_ABS_HY : 0x00;
        result[9] |= this.AGCActsOnFirstCarrierBurst ? R1_AGC_TLIM : 0x00;
        result[9] |= this.AGCOparatesBothDirections ? R1_AGC_UD : 0x00;
        result[9] |= this.DoubleWakeUpPatternCorrelation ? R1_EN_PAT2 : 0x00;

        result[10] |= this.DataSlicerAbsoluteThresholdReduction ? R2_S_ABSH : 0x00;
        result[10] |= this.GainBoost ? R2_G_BOOST : 0x00;
        result[10] |= (byte) this.StageWakeupTolerance.getNumVal();

        // Narrowing _20_Mv's -128 to a byte gives 0x80, the bit the constructor tests.
        result[11] |= (byte) this.DataSlicerHysteresis.getNumVal();
        result[11] |= (byte) this.DataSlicerHysteresisEdge.getNumVal();
        result[11] |= (byte) this.DataSlicesTimeConstant.getNumVal();
        result[11] |= (byte) this.EnvelopDetectorTimeConstant.getNumVal();

        // _4_MS and _8_MS narrow from -128 and -64 to 0x80 and 0xC0.
        result[12] |= (byte) this.OffPeriod.getNumVal();

        result[13] = (byte) (this.Pattern);
        result[14] = (byte) ((this.Pattern) >> 8);

        // Stores BitCycle - 1, so 4..32 becomes 0x03..0x1F. The range is only checked when
        // parsing.
        result[15] |= (byte) (this.BitCycle - 1);

        result[17] |= this.DisableAGC ? R9_BLOCK_AGC : 0x00;


        return result;
    }

    /**
     * Values are the byte-8 bits used by Convert. GetValue scans values() and returns UNKNOWN when
     * no numVal equals the argument; the other enums follow the same pattern.
     */
    public enum OperationModes {
        STANDART(0x00),
        SCANNING(0x10),
        ON_OFF(0x20),
        UNKNOWN(0xFFFF);

        private int numVal;

        OperationModes(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static OperationModes GetValue(int id) {
            for (OperationModes ct : OperationModes.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return OperationModes.UNKNOWN;
        }
    }

    /**
     * _20_Mv holds -128 so that a byte cast gives 0x80. GetValue therefore finds it only for -128,
     * a sign-extended byte, and not for 0x80.
     */
    public enum DataSlicerHysteresises {
        _40_Mv(0x00),
        _20_Mv(-128),
        UNKNOWN(0xFFFF);

        private int numVal;

        DataSlicerHysteresises(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static DataSlicerHysteresises GetValue(int id) {
            for (DataSlicerHysteresises ct : DataSlicerHysteresises.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return DataSlicerHysteresises.UNKNOWN;
        }
    }

    /**
     * Bit 0x40 of byte 11.
     */
    public enum DataSlicerHysteresisEdges {
        BOTH(0x00),
        ONLY_POSITIVE(0x40),
        UNKNOWN(0xFFFF);

        private int numVal;

        DataSlicerHysteresisEdges(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static DataSlicerHysteresisEdges GetValue(int id) {
            for (DataSlicerHysteresisEdges ct : DataSlicerHysteresisEdges.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return DataSlicerHysteresisEdges.UNKNOWN;
        }
    }

    /**
     * Occupies the low two bits of byte 10.
     */
    public enum StageWakeupTolerances {
        _6(0x00),
        _4(0x01),
        _2(0x02),
        NA(0x03),
        UNKNOWN(0xFFFF);

        private int numVal;

        StageWakeupTolerances(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static StageWakeupTolerances GetValue(int id) {
            for (StageWakeupTolerances ct : StageWakeupTolerances.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return StageWakeupTolerances.UNKNOWN;
        }
    }

    /**
     * Values are already shifted into bits 0x38 of byte 11.
     */
    public enum DataSlicesTimeConstants {
        _0_8_Ms(0x00),
        _1_15_Ms(0x08),
        _1_55_Ms(0x10),
        _1_9_Ms(0x18),
        _2_3_Ms(0x20),
        _2_65_Ms(0x28),
        _3_Ms(0x30),
        _3_5_Ms(0x38),
        UNKNOWN(0xFFFF);

        private int numVal;

        DataSlicesTimeConstants(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static DataSlicesTimeConstants GetValue(int id) {
            for (DataSlicesTimeConstants ct : DataSlicesTimeConstants.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return DataSlicesTimeConstants.UNKNOWN;
        }
    }

    /**
     * Bits 0xC0 of byte 12. The upper two values are kept in sign-extended form to match the
     * masked comparison in ConvertOffPeriodValues.
     */
    public enum OffPeriodValues {
        _1_MS(0x00),
        _2_MS(0x40),
        _4_MS(-128),
        _8_MS(-64),
        UNKNOWN(0xFFFF);

        private int numVal;

        OffPeriodValues(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static OffPeriodValues GetValue(int id) {
            for (OffPeriodValues ct : OffPeriodValues.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return OffPeriodValues.UNKNOWN;
        }
    }

    /**
     * Occupies the low three bits of byte 11.
     */
    public enum EnvelopDetectorTimeConstants {
        _4096(0x00),
        _2184(0x01),
        _1490(0x02),
        _1130(0x03),
        _910(0x04),
        _762(0x05),
        _655(0x06),
        _512(0x07),
        UNKNOWN(0xFFFF);

        private int numVal;

        EnvelopDetectorTimeConstants(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int cd) {
            return numVal == cd;
        }

        public static EnvelopDetectorTimeConstants GetValue(int id) {
            for (EnvelopDetectorTimeConstants ct : EnvelopDetectorTimeConstants.values()) {
                if (ct.Compare(id)) {
                    return ct;
                }
            }
            return EnvelopDetectorTimeConstants.UNKNOWN;
        }
    }
}
