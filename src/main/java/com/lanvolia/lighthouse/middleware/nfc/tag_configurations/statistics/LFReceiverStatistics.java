/*
 * Decodes a 22-byte low-frequency receiver statistics block into two 16-bit counters and three
 * RSSI summaries. The constructor reads the counters, then cuts the rest into consecutive 6-byte
 * pieces and hands each one, with the success count, to an inner RssiStats that derives mean,
 * variance and standard deviation from stored sums. Both types only decode; their Convert throws.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class LFReceiverStatistics extends TagResponse {

    /**
     * Toplam alınan sinyal sayısı
     */
    public final int TotalCount;

    /**
     * Başarılı olarak alınan sinyal sayısı
     */
    public final int SuccessCount;

    /**
     * RSSI verileri
     */
    public final RssiStats[] RssiStat;

    /**
     * The 4 header bytes plus three 6-byte RSSI blocks make 22; bytes beyond that are ignored.
     */
    private final int ClassLength = 22;

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }

    /**
     * Yeni LFReceiverStatistics sınıfı oluşturur
     *
     * @param data - Ham bayt dizini
     * @throws Exception - Verinin geçersiz/defolu olması durumunda fırlatılır.
     */
    public LFReceiverStatistics(byte[] data) throws Exception {
        super();

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        // Byte 0 takes the shift of 8 and byte 1 the low position, so the first byte is the
        // high-order one.
        TotalCount = Converters.LeftShiftAsUnsigned(data[0], 8) | Converters.LeftShiftAsUnsigned(data[1], 0);
        SuccessCount = Converters.LeftShiftAsUnsigned(data[2], 8) | Converters.LeftShiftAsUnsigned(data[3], 0);

        RssiStat = new RssiStats[3];
        // The blocks start at offsets 4, 10 and 16, and the last one ends at index 21, inside the
        // checked length.
        int dataPointer = 4;
        for (int i = 0; i < RssiStat.length; i++) {
            byte[] tempData = new byte[6];
            System.arraycopy(data, dataPointer, tempData, 0, tempData.length);
            // SuccessCount is the divisor for every block, so it must be read before this loop.
            RssiStat[i] = new RssiStats(tempData, SuccessCount);
            dataPointer += tempData.length;
        }
    }

    /**
     * This is an inner, non-static class, so each instance belongs to an enclosing
     * LFReceiverStatistics.
     */
    public class RssiStats extends TagResponse {

        private final int ClassLength = 6;

        /**
         * Bütün RSSI değerlerinin aritmetik ortalaması
         */
        public final double Average;

        /**
         * Varyans
         */
        public final double Variance;

        /**
         * StandartDeviation
         */
        public final double StandartDeviation;

        public final int TotalRssi;
        public final long TotalSquareRssi;

        /**
         * Yeni RSSI statistics sınıfı oluşturur
         *
         * @param data - Ham bayt dizini
         * @throws Exception - Verinin geçersiz/defolu olması durumunda fırlatılır.
         */
        public RssiStats(byte[] data, int successfulReceiveCount) throws Exception {
            super();

            if (data == null || data.length < ClassLength)
                throw new Exception("Data is missing");

            TotalRssi = Converters.LeftShiftAsUnsigned(data[0], 8) | Converters.LeftShiftAsUnsigned(data[1], 0);
            // The mask keeps the 32-bit sum unsigned, so a first byte of 0x80 or more does not
            // make it negative.
            TotalSquareRssi = (Converters.LeftShiftAsUnsigned(data[2], 24) | Converters.LeftShiftAsUnsigned(data[3], 16)
                             |Converters.LeftShiftAsUnsigned(data[4],  8) | Converters.LeftShiftAsUnsigned(data[5], 0)) & 0xFFFFFFFFL;

            // Hesapla
            Average = (double)TotalRssi / successfulReceiveCount;
            // This is the mean of the squares minus the squared mean. A count of 0 gives Infinity
            // or NaN instead of throwing, and a negative result makes the square root NaN.
            Variance = (double)TotalSquareRssi / (double) successfulReceiveCount - Math.pow(Average, 2);
            StandartDeviation = Math.sqrt(Variance);
        }

        @Override
        public byte[] Convert() throws Exception {
            throw new Exception("Not needed");
        }
    }
}
