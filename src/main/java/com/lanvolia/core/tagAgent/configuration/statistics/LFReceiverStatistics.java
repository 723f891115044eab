/*
 * Decodes a 22-byte LF receiver statistics response. The first four bytes are big-endian 16-bit
 * total and success counts, followed by three 6-byte RSSI blocks at offsets 4, 10 and 16. Each
 * block becomes an RssiStats, which derives mean, variance and standard deviation using
 * SuccessCount as the sample count. Encoding is not supported, and Convert throws in both classes.
 */
package com.lanvolia.core.tagAgent.configuration.statistics;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class LFReceiverStatistics extends TagResponse
{

    //<editor-fold desc="Private">

    private final int ClassLength = 22;

    //</editor-fold>

    //<editor-fold desc="Public">

    public final int TotalCount;
    public final int SuccessCount;
    public final RssiStats[] RssiStat;

    //</editor-fold>

    public LFReceiverStatistics(byte[] data) throws Exception {
        if(data == null || data.length < ClassLength) throw new Exception("Data is missing");

        this.TotalCount = Converters.LeftShiftAsUnsigned(data[0], 8) | Converters.LeftShiftAsUnsigned(data[1], 0);
        this.SuccessCount = Converters.LeftShiftAsUnsigned(data[2], 8) | Converters.LeftShiftAsUnsigned(data[3], 0);
        RssiStat = new RssiStats[3];

        byte[] rssiBuf = new byte[6];
        // rssiBuf is reused on each pass, but each RssiStats keeps only numbers read from it, so
        // later copies do not change earlier entries.
        for(int i = 0, pos = 4; i < RssiStat.length; ++i, pos += 6)
        {

            System.arraycopy(data, pos, rssiBuf, 0, rssiBuf.length);
            RssiStat[i] = new RssiStats(rssiBuf, this.SuccessCount);

        }

    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }

    //<editor-fold desc="Nested">

    public class RssiStats extends TagResponse
    {
        //<editor-fold desc="Private">

        private final int ClassLength = 6;

        //</editor-fold>

        //<editor-fold desc="Public">

        public final int TotalRssi;
        public final long TotalSquareRssi;
        public final double Average;
        public final double Variance;
        public final double StandartDeviation;

        //</editor-fold>

        public RssiStats(byte[] data, int dataCount) throws Exception {
            if(data == null || data.length < ClassLength) throw new Exception("Data is missing");

            this.TotalRssi = Converters.LeftShiftAsUnsigned(data[0], 8) | Converters.LeftShiftAsUnsigned(data[1], 0);
            // The four bytes form an int, so a first byte with its high bit set makes that int
            // negative. Widening to long and masking with 0xFFFFFFFFL restores the unsigned value.
            this.TotalSquareRssi = (Converters.LeftShiftAsUnsigned(data[2], 24) | Converters.LeftShiftAsUnsigned(data[3], 16) |
                    Converters.LeftShiftAsUnsigned(data[4], 8) | Converters.LeftShiftAsUnsigned(data[5], 0)) & 0xFFFFFFFFL;

            // This is floating-point division, so a dataCount of 0 gives NaN or Infinity instead
            // of an exception. Example: count 4, TotalRssi 40 and TotalSquareRssi 420 give Average
            // 10, Variance 420/4 - 100 = 5 and a deviation of about 2.236.
            this.Average = (double) TotalRssi / dataCount;
            this.Variance = ((double) TotalSquareRssi / (double) dataCount) - Math.pow(this.Average, 2);
            this.StandartDeviation = Math.sqrt(this.Variance);
        }

        @Override
        public byte[] Convert() throws Exception {
            throw new Exception("Not needed");
        }

    }
    //</editor-fold>

}
