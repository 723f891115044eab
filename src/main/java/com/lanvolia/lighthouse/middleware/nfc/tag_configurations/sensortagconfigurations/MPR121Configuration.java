/*
 * Maps a 46-byte MPR121 configuration block to typed fields and back. The byte-array constructor
 * decodes bytes 0 to 2 through the three enum lookups, takes bytes 4 and 5 as raw values, and
 * hands four 10-byte slices starting at offset 6 to MPR121Channel. Convert writes the same
 * positions in reverse. Byte 3 is neither read nor written, so Convert leaves it zero. The
 * no-argument constructor only allocates the four-slot channel array, so every slot and every enum
 * field must be set before Convert is called.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class MPR121Configuration extends TagResponse {


    public enum FirstFilterIterationCounts {
        /**
         * UNKNOWN's code 0xFFFF lies outside the two-bit range 0 to 3, so no register value
         * collides with it; Convert writes it as 0xFF because the byte cast keeps only the low 8
         * bits.
         */
        FFI_6(0), FFI_10(1), FFI_18(2), FFI_34(3), UNKNOWN(0xFFFF);

        private int numVal;

        FirstFilterIterationCounts(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        /**
         * Matches the raw register code rather than the ordinal; GetValue relies on this.
         */
        public boolean Compare(int id) {
            return numVal == id;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals id.
         * Codes 0 to 3 map to FFI_6 through FFI_34; anything else gives UNKNOWN, including the
         * negative value a signed byte such as 0xFF produces.
         */
        public static FirstFilterIterationCounts GetValue(int id) {
            FirstFilterIterationCounts[] operationModes = FirstFilterIterationCounts.values();

            for (int i = 0; i < operationModes.length; i++) {
                if (operationModes[i].Compare(id))
                    return operationModes[i];
            }
            return UNKNOWN;
        }
    }


    public enum SecondFilterIterationCounts {
        SFI_6(0), SFI_10(1), SFI_18(2), SFI_34(3), UNKNOWN(0xFFFF);

        private int numVal;

        SecondFilterIterationCounts(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int id) {
            return numVal == id;
        }

        public static SecondFilterIterationCounts GetValue(int id) {
            SecondFilterIterationCounts[] offPeriodValues = SecondFilterIterationCounts.values();

            for (int i = 0; i < offPeriodValues.length; i++) {
                if (offPeriodValues[i].Compare(id))
                    return offPeriodValues[i];
            }
            return UNKNOWN;
        }
    }


    /**
     * Codes 0 to 7 fit in three bits, and the names run from 1 ms to 128 ms, doubling at each
     * step.
     */
    public enum ElectrodeSampleIntervalValues {
        ESI_1_MS(0), ESI_2_MS(1), ESI_4_MS(2), ESI_8_MS(3), ESI_16_MS(4), ESI_32_MS(5),
        ESI_64_MS(6), ESI_128_MS(7), UNKNOWN(0xFFFF);

        private int numVal;

        ElectrodeSampleIntervalValues(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int id) {
            return numVal == id;
        }

        public static ElectrodeSampleIntervalValues GetValue(int id) {
            ElectrodeSampleIntervalValues[] stageWakeupTolerances = ElectrodeSampleIntervalValues.values();

            for (int i = 0; i < stageWakeupTolerances.length; i++) {
                if (stageWakeupTolerances[i].Compare(id))
                    return stageWakeupTolerances[i];
            }
            return UNKNOWN;
        }
    }


    //Variables
    private final int ClassLength;
    public FirstFilterIterationCounts FirstFilterIteration;
    public SecondFilterIterationCounts SecondFilterIteration;
    public ElectrodeSampleIntervalValues ElectrodeSampleInterval;
    public byte TempIncrement;
    public byte TempDecrement;
    /**
     * Holds four entries, each covering 10 bytes of the block: channel i occupies bytes 6 + 10*i
     * to 15 + 10*i, so the last one ends at byte 45.
     */
    public final MPR121Channel[] MPR121ChannelConfig;


    //region Constructors

    public MPR121Configuration() {
        ClassLength = 46;
        MPR121ChannelConfig = new MPR121Channel[4];
    }

    public MPR121Configuration(byte[] data) throws Exception {
        ClassLength = 46;

        // A longer array is accepted, and bytes past index 45 are ignored.
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        MPR121ChannelConfig = new MPR121Channel[4];

        FirstFilterIteration = FirstFilterIterationCounts.GetValue(data[0]);
        SecondFilterIteration = SecondFilterIterationCounts.GetValue(data[1]);
        ElectrodeSampleInterval = ElectrodeSampleIntervalValues.GetValue(data[2]);
        TempIncrement = data[4];
        TempDecrement = data[5];


        byte[] tmp;
        for (int i = 0; i < MPR121ChannelConfig.length; i++) {
            tmp = new byte[10];
            // A fresh 10-byte buffer per channel keeps each MPR121Channel's input separate from
            // the others.
            System.arraycopy(data, (i * tmp.length) + 6, tmp, 0, tmp.length);
            MPR121ChannelConfig[i] = new MPR121Channel(tmp);
        }
    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[ClassLength];

        result[0] = (byte) FirstFilterIteration.getNumVal();
        result[1] = (byte) SecondFilterIteration.getNumVal();
        result[2] = (byte) ElectrodeSampleInterval.getNumVal();
        result[4] = TempIncrement;
        result[5] = TempDecrement;


        for (int i = 0; i < MPR121ChannelConfig.length; i++) {
            // Copies exactly 10 bytes of each channel's Convert output into its slot; for example,
            // channel 2 lands at bytes 26 to 35.
            System.arraycopy(MPR121ChannelConfig[i].Convert(), 0, result, (i * 10) + 6, 10);
        }

        return result;
    }
}
