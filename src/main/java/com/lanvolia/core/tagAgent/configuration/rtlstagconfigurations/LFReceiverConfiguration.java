/*
 * Maps an 18-byte LF receiver configuration record to public fields and back. The byte-array
 * constructor checks the length, then decodes flag bits, little-endian words and multi-bit
 * register fields, using the private Convert* helpers to turn masked bit groups into enum entries.
 * Convert rebuilds the record by ORing each field's bits into a zeroed array. The private byte
 * constants hold bit positions and field codes shared by the helpers, the enum entries and
 * Convert, so a bit moved in one place must be moved in all of them.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class LFReceiverConfiguration extends TagResponse{
	/**
	 * Fixed record size: the constructor rejects shorter input and ignores bytes past index 17,
	 * and Convert always returns exactly this many bytes.
	 */
	private final int ClassLength = 18;
	public boolean Enable;
	public boolean EnableValidityThreshold;
	public boolean SendRSSI;
	public boolean ReceiveSuccess;
	public boolean ReceiveError;
	public short ExpireTime;
	public short AgePeriod;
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
	public int Pattern;
	public int BitCycle;								// stored on the wire as value - 1
	public boolean DisableAGC;
	
	/**
	 * Leaves every enum field null, so each one must be assigned before Convert, which calls
	 * getNumVal on them.
	 */
	public LFReceiverConfiguration(){	
	}
	
	public LFReceiverConfiguration(byte data[]) throws Exception{
	
		// Checked before any indexing, so a short array fails with this message rather than an
		// index error.
		if (data == null || data.length < ClassLength)
			throw new Exception("Data is missing");
		
		Enable = ((data[0] & (1 << 0)) != 0);
		EnableValidityThreshold = ((data[0] & (1 << 1)) != 0);
		SendRSSI = ((data[0] & (1 << 4)) != 0);
		ReceiveSuccess = ((data[1] & (1 << 0)) != 0);
		ReceiveError = ((data[1] & (1 << 1)) != 0);
		// Byte 2 is the low half and byte 3 the high half, the same order Convert writes them in;
		// AgePeriod below uses the same layout in bytes 4 and 5.
		ExpireTime = (short)(Converters.LeftShiftAsUnsigned(data[2], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
		AgePeriod = (short)(Converters.LeftShiftAsUnsigned(data[4], 0) | Converters.LeftShiftAsUnsigned(data[5], 8));
		// Java bytes are signed, so a raw 0xF6 becomes -10 here; Convert writes it back as 0xF6.
		FilterGain = data[6];
		// Sign-extends the byte by hand: 0xF0 has bit 7 set and becomes 0xFFFFFFF0, which is -16,
		// while 0x10 stays 16.
		if((data[7] & (1<<7)) != 0)
			ThresholdOffset = 0xFFFFFF00 | ((int)data[7] & 0x000000FF);
		else
			ThresholdOffset = data[7] & 0xff;
		ExtendPattern = ((data[8] & (1 << 7)) != 0);
		// ON_OFF is tested first, so a byte with both 0x20 and 0x10 set, such as 0x30, decodes as
		// ON_OFF; with neither bit set the mode is STANDART.
		if ((data[8] & 0x20) !=0)
			OperationMode = OperationModes.ON_OFF;
		else if ((data[8] & 0x10) != 0)
			OperationMode =  OperationModes.SCANNING;
		else
			OperationMode = OperationModes.STANDART;
		EnableDataSlicerAbsoluteReference = ((data[9] & (1 << 7)) != 0);
		AGCActsOnFirstCarrierBurst = ((data[9] & (1 << 6)) != 0);
		AGCOparatesBothDirections = ((data[9] & (1 << 5)) != 0);
		DoubleWakeUpPatternCorrelation = ((data[9] & (1 << 2)) != 0);
		DataSlicerAbsoluteThresholdReduction = ((data[10] & (1 << 7)) != 0);
		GainBoost = ((data[10] & (1 << 5)) != 0);
		// Uses only the two lowest bits of byte 10, so it does not overlap the flag bits 7 and 5
		// read just above.
		StageWakeupTolerance = ConvertStageWakeupTolerances(data[10]);
		if ((data[11] & (1 << 7)) != 0)
			DataSlicerHysteresis = DataSlicerHysteresises._20_Mv;
		else
			DataSlicerHysteresis = DataSlicerHysteresises._40_Mv;
		if ((data[11] & (1 << 6)) != 0)
			DataSlicerHysteresisEdge = DataSlicerHysteresisEdges.ONLY_POSITIVE;
		else
			DataSlicerHysteresisEdge = DataSlicerHysteresisEdges.BOTH;
		// Byte 11 packs four fields: bit 7 hysteresis, bit 6 edge, bits 3 to 5 slicer time
		// constant and bits 0 to 2 envelope constant. For 0x9A the result is _20_Mv, BOTH, 0x18
		// giving _1_9_Ms, and 0x02 giving _1490.
		DataSlicesTimeConstant = ConvertDataSlicesTimeConstants(data[11]);
		EnvelopDetectorTimeConstant = ConvertEnvelopDetectorTimeConstants(data[11]);
		// Only bits 6 and 7 of byte 12 are read; the other bits are ignored here and written as
		// zero by Convert.
		OffPeriod = ConvertOffPeriodValues(data[12]);
		// Byte 13 is the low byte, as Convert writes it, so 0x34, 0x12 gives 0x1234.
		Pattern = (((int)data[14] & 0xff) << 8 | ((int)data[13] & 0xff));
		// data[15] is signed, so raw 7 gives 8, while raw 0x80 gives -127 and fails the minimum
		// check; the accepted raw bytes are 3 through 31.
		BitCycle = data[15] + 1;
		if (BitCycle < 4)
			throw new Exception("Min Bit Cycle value is 4");
		if (BitCycle > 32)
			throw new Exception("Max Bit Cycle value is 32");
		// Byte 16 is skipped; Convert leaves it zero.
		DisableAGC = ((data[17] & (1 << 7)) != 0);
	}
	
	 /**
	  * Envelope detector codes occupy bits 0 to 2 of byte 11, the next group holds data slicer
	  * codes in bits 3 to 5, and the last two are single bits of the same byte.
	  */
	 private static final byte R3_FS_ENV_4096 = (byte)0x00; 
	 private static final byte R3_FS_ENV_2184 = (byte)0x01; 
	 private static final byte R3_FS_ENV_1490 = (byte)0x02; 
	 private static final byte R3_FS_ENV_1130 = (byte)0x03; 
	 private static final byte R3_FS_ENV_910  = (byte)0x04; 
	 private static final byte R3_FS_ENV_762  = (byte)0x05; 
	 private static final byte R3_FS_ENV_655  = (byte)0x06; 
	 private static final byte R3_FS_ENV_512  = (byte)0x07; 
	 private static final byte R3_FS_SCL_0_8 = (byte)0x00; 
	 private static final byte R3_FS_SCL_1_15 = (byte)0x08; 
	 private static final byte R3_FS_SCL_1_55 = (byte)0x10; 
	 private static final byte R3_FS_SCL_1_9 = (byte)0x18; 
	 private static final byte R3_FS_SCL_2_3 = (byte)0x20; 
	 private static final byte R3_FS_SCL_2_65 = (byte)0x28; 
	 private static final byte R3_FS_SCL_3 = (byte)0x30; 
	 private static final byte R3_FS_SCL_3_5 = (byte)0x38; 
	 private static final byte R3_HY_20M = (byte)0x80; 
	 private static final byte R3_HY_POS = (byte)0x40; 
		
	/**
	 * Masks bits 3 to 5 and compares against each code in turn; the eight codes cover every value
	 * the mask can leave, e.g. 0x2D & 0x38 = 0x28 gives _2_65_Ms.
	 */
	private static DataSlicesTimeConstants ConvertDataSlicesTimeConstants(byte R3) throws Exception{
		if ((R3 & 0x38) ==  R3_FS_SCL_0_8)
			return DataSlicesTimeConstants._0_8_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_1_15)
			return DataSlicesTimeConstants._1_15_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_1_55)
			return DataSlicesTimeConstants._1_55_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_1_9)
			return DataSlicesTimeConstants._1_9_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_2_3)
			return DataSlicesTimeConstants._2_3_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_2_65)
			return DataSlicesTimeConstants._2_65_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_3)
			return DataSlicesTimeConstants._3_Ms;
		if ((R3 & 0x38) ==  R3_FS_SCL_3_5)
			return DataSlicesTimeConstants._3_5_Ms;
		throw new Exception("Configuration error");
	}
	
	/**
	 * Same scheme on bits 0 to 2: 0x2D & 0x07 = 5 gives _762.
	 */
	private static EnvelopDetectorTimeConstants ConvertEnvelopDetectorTimeConstants(byte R3) throws Exception{
		if ((R3 & 0x07) ==  R3_FS_ENV_512)
			return EnvelopDetectorTimeConstants._512;
		if ((R3 & 0x07) ==  R3_FS_ENV_655)
			return EnvelopDetectorTimeConstants._655;
		if ((R3 & 0x07) ==  R3_FS_ENV_762)
			return EnvelopDetectorTimeConstants._762;
		if ((R3 & 0x07) ==  R3_FS_ENV_910)
			return EnvelopDetectorTimeConstants._910;
		if ((R3 & 0x07) ==  R3_FS_ENV_1130)
			return EnvelopDetectorTimeConstants._1130;
		if ((R3 & 0x07) ==  R3_FS_ENV_1490)
			return EnvelopDetectorTimeConstants._1490;
		if ((R3 & 0x07) ==  R3_FS_ENV_2184)
			return EnvelopDetectorTimeConstants._2184;
		if ((R3 & 0x07) ==  R3_FS_ENV_4096)
			return EnvelopDetectorTimeConstants._4096;
		throw new Exception("Configuration error");
	}
	
	/**
	 * Off period codes in bits 6 and 7 of byte 12; as bytes, the upper two are negative, -128 and
	 * -64.
	 */
	private static final byte R4_T_OFF_1 = (byte)0x00; 
	private static final byte R4_T_OFF_2 = (byte)0x40; 
	private static final byte R4_T_OFF_4 = (byte)0x80; 
	private static final byte R4_T_OFF_8 = (byte)0xC0;
	
	/**
	 * Both sides of each comparison are sign-extended bytes, which is how the high codes match:
	 * raw 0x80 masked with (byte)0xC0 gives -128, equal to R4_T_OFF_4, so the result is _4_MS.
	 */
	private static OffPeriodValues ConvertOffPeriodValues(byte R4) throws Exception{
		if ((R4 & (byte)0xC0) ==  R4_T_OFF_1)
			return OffPeriodValues._1_MS;
		if ((R4 & (byte)0xC0) ==  R4_T_OFF_2)
			return OffPeriodValues._2_MS;
		if ((R4 & (byte)0xC0) ==  R4_T_OFF_4)
			return OffPeriodValues._4_MS;
		if ((R4 & (byte)0xC0) ==  R4_T_OFF_8)
			return OffPeriodValues._8_MS;
		throw new Exception("Configuration error");
	}
	
	/**
	 * Stage wake-up tolerance codes in bits 0 and 1 of byte 10.
	 */
	private static final byte R2_S_WU1_6 = (byte)0x00; 
	private static final byte R2_S_WU1_4 = (byte)0x01; 
	private static final byte R2_S_WU1_2 = (byte)0x02; 
	private static final byte R2_S_WU1_NA= (byte)0x03; 
	
	/**
	 * The two-bit mask leaves 0 to 3 and each value has a code, e.g. 0xA2 masks to 2 and gives _2.
	 */
	private static StageWakeupTolerances ConvertStageWakeupTolerances(byte R2) throws Exception{
		if ((R2 & (byte)0x03) == R2_S_WU1_6)
			return StageWakeupTolerances._6;
		if ((R2 & (byte)0x03) == R2_S_WU1_4)
			return StageWakeupTolerances._4;
		if ((R2 & (byte)0x03) == R2_S_WU1_2)
			return StageWakeupTolerances._2;
		if ((R2 & (byte)0x03) == R2_S_WU1_NA)
			return StageWakeupTolerances.NA;
		throw new Exception("Configuration error");
	}
	
	/**
	 * Each entry's numVal is its code already in place within byte 11, so Convert can OR it in
	 * unshifted; GetValue searches linearly and returns the UNKNOWN sentinel when nothing matches.
	 */
	public enum EnvelopDetectorTimeConstants{
		_4096(0x00),
		_2184((int)R3_FS_ENV_2184),
		_1490((int)R3_FS_ENV_1490),
		_1130((int)R3_FS_ENV_1130),
		_910((int)R3_FS_ENV_910),
		_762((int)R3_FS_ENV_762),
		_655((int)R3_FS_ENV_655),
		_512((int)R3_FS_ENV_512),
		UNKNOWN(0xffff);		// Empty value
		
		private int numVal;

		EnvelopDetectorTimeConstants(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		/**
		 * Expects the masked field, not the whole byte: GetValue(0x03) returns _1130, but a full
		 * byte such as 0x83 matches nothing and gives UNKNOWN.
		 */
		public static EnvelopDetectorTimeConstants GetValue(int id)
		{
			for (EnvelopDetectorTimeConstants entry : EnvelopDetectorTimeConstants.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * Codes sit in bits 3 to 5, so _1_9_Ms is 0x18, not 3, and GetValue must be passed the masked
	 * byte without shifting.
	 */
	public enum DataSlicesTimeConstants{
		_0_8_Ms((int)R3_FS_SCL_0_8),
		_1_15_Ms((int)R3_FS_SCL_1_15),
		_1_55_Ms((int)R3_FS_SCL_1_55),
		_1_9_Ms((int)R3_FS_SCL_1_9),
		_2_3_Ms((int)R3_FS_SCL_2_3),
		_2_65_Ms((int)R3_FS_SCL_2_65),
		_3_Ms((int)R3_FS_SCL_3),
		_3_5_Ms((int)R3_FS_SCL_3_5),
		UNKNOWN(0xffff);		// Empty value

		private int numVal;

		DataSlicesTimeConstants(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		public static DataSlicesTimeConstants GetValue(int id)
		{
			for (DataSlicesTimeConstants entry : DataSlicesTimeConstants.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * Bit 6 of byte 11; the constructor picks the entry from that bit directly rather than through
	 * GetValue.
	 */
	public enum DataSlicerHysteresisEdges{
		BOTH(0x00),
		ONLY_POSITIVE(0x40),
		UNKNOWN(0xffff);		// Empty value

		private int numVal;

		DataSlicerHysteresisEdges(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		public static DataSlicerHysteresisEdges GetValue(int id)
		{
			for (DataSlicerHysteresisEdges entry : DataSlicerHysteresisEdges.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * Bit 7 of byte 11: set means _20_Mv, clear means _40_Mv.
	 */
	public enum DataSlicerHysteresises{
		_40_Mv(0x00),
		_20_Mv((int)R3_HY_20M),
		UNKNOWN(0xffff);		// Empty value

		private int numVal;

		DataSlicerHysteresises(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		public static DataSlicerHysteresises GetValue(int id)
		{
			for (DataSlicerHysteresises entry : DataSlicerHysteresises.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * _4_MS and _8_MS take numVal -128 and -64 through the int cast of their byte codes, so
	 * GetValue needs the sign-extended form; the byte cast in Convert turns them back into 0x80
	 * and 0xC0.
	 */
	public enum OffPeriodValues{
		_1_MS((int)R4_T_OFF_1),
		_2_MS((int)R4_T_OFF_2),
		_4_MS((int)R4_T_OFF_4),
		_8_MS((int)R4_T_OFF_8),
		UNKNOWN(0xffff);		// Empty value

		private int numVal;

		OffPeriodValues(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		public static OffPeriodValues GetValue(int id)
		{
			for (OffPeriodValues entry : OffPeriodValues.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * Bits 0 and 1 of byte 10; NA is code 3.
	 */
	public enum StageWakeupTolerances{
		_6((int)R2_S_WU1_6),
		_4((int)R2_S_WU1_4),
		_2((int)R2_S_WU1_2),
		NA((int)R2_S_WU1_NA),
		UNKNOWN(0xffff);		// Empty value
		
		private int numVal;

		StageWakeupTolerances(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		public static StageWakeupTolerances GetValue(int id)
		{
			for (StageWakeupTolerances entry : StageWakeupTolerances.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * Bits of byte 8: 0x20 and 0x10 are the OperationModes codes and 0x80 is the ExtendPattern
	 * flag.
	 */
	private static final byte R0_ON_OFF = (byte)0x20;
	private static final byte R0_MUX_123 = (byte)0x10;
	
	
	private static final byte R0_PAT32 = (byte)0x80;
	
	/**
	 * STANDART has no bits, so for it Convert sets nothing in byte 8 apart from ExtendPattern.
	 */
	public enum OperationModes{
		STANDART(0x00),
		SCANNING((int)R0_MUX_123),
		ON_OFF((int)R0_ON_OFF),
		UNKNOWN(0xffff);				//Empty Value
		
		private int numVal;

		OperationModes(int numVal) {
			this.numVal = numVal;
		}

		public int getNumVal() {
			return numVal;
		}
		
		public boolean Compare(int id)
		{
			return this.numVal == id;
		}
		
		public static OperationModes GetValue(int id)
		{
			for (OperationModes entry : OperationModes.values()){
				if (entry.Compare(id))
					return entry;
			}
			return UNKNOWN;
		}
	};
	
	/**
	 * Bits of byte 9 set by Convert; the constructor reads the same positions with shifts of 2, 5,
	 * 6 and 7, so both must change together.
	 */
	private static final byte R1_EN_PAT2  = (byte)0x04;
	private static final byte R1_AGC_UD   = (byte)0x20;
	private static final byte R1_AGC_TLIM = (byte)0x40;
	private static final byte R1_ABS_HY   = (byte)0x80;
	
	/**
	 * Bits 7 and 5 of byte 10, above the tolerance code in bits 0 and 1.
	 */
	private static final byte R2_S_ABSH    = (byte)0x80;
	private static final byte R2_G_BOOST   = (byte)0x20;
	
	private static final int LFCarierFrequency = 125000;
	
	
	/**
	 * Bit 7 of byte 17, the last byte of the record.
	 */
	private static final byte R9_BLOCK_AGC = (byte)0x80;
	
	/**
	 * Starts from a new zero-filled array, so every step can OR bits in without clearing first. A
	 * null enum field throws NullPointerException, and no ranges are checked here, so a BitCycle
	 * outside 4 to 32 is written and only rejected when parsed back.
	 */
	@Override
	public byte[] Convert() throws Exception {
		byte[] data = new byte[ClassLength];
		data[0] |= (byte)(Enable ? 1 << 0 : 0);
		data[0] |= (byte)(EnableValidityThreshold ? 1 << 1 : 0);
		data[0] |= (byte)(SendRSSI ? 1 << 4 : 0);
		data[1] |= (byte)(ReceiveSuccess ? 1 << 0 : 0);
		data[1] |= (byte)(ReceiveError ? 1 << 1 : 0);
		data[2] = (byte)ExpireTime;
		data[3] = (byte)(ExpireTime>>8);
		data[4] = (byte)AgePeriod;
		data[5] = (byte)(AgePeriod>>8);
		data[6] = (byte)FilterGain;
		// Keeps the low byte only, the inverse of the sign extension in the constructor: -16 goes
		// out as 0xF0.
		data[7] = (byte)(ThresholdOffset & 0xff);
		data[8] |= ExtendPattern ? R0_PAT32 : 0; 
		// Narrows numVal to a byte; for UNKNOWN, 0xffff becomes 0xFF, which sets every bit of byte
		// 8.
		data[8] |= (byte)OperationMode.getNumVal();
		data[9] |= EnableDataSlicerAbsoluteReference ? R1_ABS_HY : 0;
		data[9] |= AGCActsOnFirstCarrierBurst ? R1_AGC_TLIM : 0;
		data[9] |= AGCOparatesBothDirections ? R1_AGC_UD : 0;
		data[9] |= DoubleWakeUpPatternCorrelation ? R1_EN_PAT2 : 0;
		data[10] |= DataSlicerAbsoluteThresholdReduction ? R2_S_ABSH : 0;
		data[10] |= GainBoost ? R2_G_BOOST : 0;
		data[10] |= (byte)StageWakeupTolerance.getNumVal();
		data[11] |= (byte)DataSlicerHysteresis.getNumVal();
		data[11] |= (byte)DataSlicerHysteresisEdge.getNumVal();
		data[11] |= (byte)DataSlicesTimeConstant.getNumVal();
		data[11] |= (byte)EnvelopDetectorTimeConstant.getNumVal();
		data[12] |= (byte)OffPeriod.getNumVal();
		data[13] = (byte)Pattern;
		data[14] = (byte)(Pattern>>8);
		// Stores one less than the field, so 8 goes out as 7; the constructor adds the one back.
		data[15] |= (byte)(BitCycle-1);
		data[17] |= DisableAGC ? R9_BLOCK_AGC : 0;
		
		return data;
	}

}
