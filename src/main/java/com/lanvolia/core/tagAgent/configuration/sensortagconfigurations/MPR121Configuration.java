/*
 * Converts a 46-byte touch-controller settings block: a six-byte header of filter, sample-interval
 * and temperature settings, followed by four 10-byte channel blocks. The byte-array constructor
 * reads the header through nested enums that fall back to UNKNOWN, then slices out each channel
 * block and passes it to MPR121Channel. Convert writes the header and copies each channel's own
 * Convert output back to the same offsets. Byte 3 is skipped on read and left zero on write.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class MPR121Configuration extends TagResponse
{
    private final int ClassLength = 46;

    /**
     * Always four entries. The no-argument constructor leaves them null, so each must be assigned
     * before Convert, which calls Convert on every entry.
     */
    public final MPR121Channel[] MPR121ChannelConfig;
    public FirstFilterIterationCounts FirstFilterIteration;
    public SecondFilterIterationCounts SecondFilterIteration;
    public ElectrodeSampleIntervalValues ElectrodeSampleInterval;
    public byte TempIncrement;
    public byte TempDecrement;

    public MPR121Configuration()
    {
        MPR121ChannelConfig = new MPR121Channel[4];
    }

    public MPR121Configuration(byte[] data) throws Exception
    {
        if(data==null || data.length < ClassLength)
            throw new Exception("Data is missing");

        MPR121ChannelConfig = new MPR121Channel[4];

        int i = 0;

        // Each byte is sign-extended when passed as an int, so 0xFF arrives as -1 and maps to
        // UNKNOWN, as does any code other than 0 to 3, or 0 to 7 for the interval.
        FirstFilterIteration = FirstFilterIterationCounts.GetValue(data[i++]);
        SecondFilterIteration = SecondFilterIterationCounts.GetValue(data[i++]);
        ElectrodeSampleInterval = ElectrodeSampleIntervalValues.GetValue(data[i++]);

        // Skips byte 3, so the temperature bytes are read from 4 and 5.
        i += 1;

        TempIncrement = data[i++];
        TempDecrement = data[i++];

        for (int j = 0; j < MPR121ChannelConfig.length; ++j)
        {
            byte[] channel = new byte[10];

            // Channel j starts at 6 + 10j, giving offsets 6, 16, 26 and 36; the last block ends at
            // 46, which the length check guarantees.
            System.arraycopy(data,6 + j * channel.length,channel,0,channel.length);

            MPR121ChannelConfig[j] = new MPR121Channel(channel);
        }
    }

    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[ClassLength];

        int i = 0;

        // An UNKNOWN constant writes (byte)65535, which is 0xFF; the constructor reads that back
        // as -1, so it decodes to UNKNOWN again.
        data[i++] = (byte)FirstFilterIteration.getNumVal();
        data[i++] = (byte)SecondFilterIteration.getNumVal();
        data[i++] = (byte)ElectrodeSampleInterval.getNumVal();

        i += 1;

        data[i++] = TempIncrement;
        data[i++] = TempDecrement;

        for (int j = 0; j < MPR121ChannelConfig.length; ++j)
        {
            byte[] channel = MPR121ChannelConfig[j].Convert();

            // The stride of 10 matches the block size the constructor slices with, and each
            // channel's Convert returns exactly 10 bytes.
            System.arraycopy(channel,0,data,6 + j * 10,channel.length);
        }

        return data;
    }

    /**
     * Codes 0 to 3, stored in byte 0.
     */
    public enum FirstFilterIterationCounts
    {
        FFI_6(0),
        FFI_10(1),
        FFI_18(2),
        FFI_34(3),

        UNKNOWN(65535);

        private int numVal;

        FirstFilterIterationCounts(int numVal)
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
         * Linear scan that returns the first constant with an equal numVal, or UNKNOWN when none
         * match.
         */
        public static FirstFilterIterationCounts GetValue(int i)
        {
            FirstFilterIterationCounts[] values = FirstFilterIterationCounts.values();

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
     * Codes 0 to 3, stored in byte 1.
     */
    public enum SecondFilterIterationCounts
    {
        SFI_6(0),
        SFI_10(1),
        SFI_18(2),
        SFI_34(3),

        UNKNOWN(65535);

        private int numVal;

        SecondFilterIterationCounts(int numVal)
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

        public static SecondFilterIterationCounts GetValue(int i)
        {
            SecondFilterIterationCounts[] values = SecondFilterIterationCounts.values();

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
     * Codes 0 to 7, stored in byte 2.
     */
    public enum ElectrodeSampleIntervalValues
    {
        ESI_1_MS(0),
        ESI_2_MS(1),
        ESI_4_MS(2),
        ESI_8_MS(3),
        ESI_16_MS(4),
        ESI_32_MS(5),
        ESI_64_MS(6),
        ESI_128_MS(7),

        UNKNOWN(65535);

        private int numVal;

        ElectrodeSampleIntervalValues(int numVal)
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

        public static ElectrodeSampleIntervalValues GetValue(int i)
        {
            ElectrodeSampleIntervalValues[] values = ElectrodeSampleIntervalValues.values();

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
}
