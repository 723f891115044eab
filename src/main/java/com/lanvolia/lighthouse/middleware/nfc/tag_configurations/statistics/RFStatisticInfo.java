package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

/**
 * Needs 20 bytes but reads only bytes 0 to 18. Multi-byte fields are stored lowest byte first.
 * Convert returns an empty array.
 */
public class RFStatisticInfo extends TagResponse {

    private final int ClassLength = 20;

    /**
     * Başarılı Veri Gönderim Sayısı
     */
    public int SuccessfulTransmitCount;

    /**
     * Geçerli ACK paketlerinin sayısı
     */
    public int ValidAcknowledgeCount;

    /**
     * Kanal açık olma durumunda başarısız olma sayısı
     */
    public int CCAFailureCount;

    /**
     * Etiket tarafından alınan ama reddedilen RSSI değerlerini içeren toplam paket sayısı
     */
    public int ReceivedButRejectedPackageCount;

    /**
     * Receive başlatıcı etiket tarafından RSSI içeren paketlerin alınma sayısı
     */
    public int RSSIContainingPackageCount;

    /**
     * RSSI değerlerinin toplamı
     */
    public int TotalRSSI;

    /**
     * RSSI değerlerinin karelerinin toplamı
     */
    public int TotalSquaredRSSI;

    /**
     * Hedef tarafından hatasız alınan toplam paket sayısı
     */
    public int SuccessfullyDeliveredPackageCount;

    /**
     * Silinen paketlerin sayısı
     */
    public int DeletedPackageCount;

    /**
     * RSSI değerlerinin aritmetik ortalaması
     */
    public double AverageOfRssi;

    /**
     * RSSI değerlerinin varyansı
     */
    public double VarianceOfRssi;

    /**
     * RSSI değerlerinin standart deviasyonu
     */
    public double StandartDeviation;

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }

    /**
     * Yeni RFStatisticInfo sınıfı oluşturur.
     *
     * @param data Verinin ham baytlarından elde edilen byte dizisi
     * @throws Exception Verinin eksik olması durumunda fırlatılır
     */
    public RFStatisticInfo(byte[] data) throws Exception {
        super();

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        // 5 veri
        long tempData = Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8)
                | Converters.LeftShiftAsUnsigned(data[2], 16) | ((long) (data[3] & 0xFF) << 24)
                | ((long) (data[4] & 0xFF) << 32);

        // Bytes 0 to 4 give 40 bits holding two 20-bit counters. The low 20 bits are successful
        // transmits and the next 20 are valid acknowledgements. Each counter ranges from 0 to
        // 1048575.
        SuccessfulTransmitCount = (int) (tempData & 0xFFFFF);
        ValidAcknowledgeCount = (int) (tempData >> 20 & 0xFFFFF);

        // 2 veri
        CCAFailureCount = Converters.LeftShiftAsUnsigned(data[5], 0) | Converters.LeftShiftAsUnsigned(data[6], 8);

        ReceivedButRejectedPackageCount = Converters.LeftShiftAsUnsigned(data[7], 0) | Converters.LeftShiftAsUnsigned(data[8], 8);

        // 1 veri
        RSSIContainingPackageCount = data[9] & 0xFF;

        // Tekrar iki veri
        TotalRSSI = (short) (Converters.LeftShiftAsUnsigned(data[10], 0) | Converters.LeftShiftAsUnsigned(data[11], 8));

        // 5 veri
        tempData = Converters.LeftShiftAsUnsigned(data[12], 0) | Converters.LeftShiftAsUnsigned(data[13], 8) | Converters.LeftShiftAsUnsigned(data[14], 16) |
                ((long) (data[15] & 0xFF) << 24) | ((long) (data[16] & 0xFF) << 32);
        // Bytes 12 to 16 use the same 20/20 split: the low part is the squared RSSI sum, the high
        // part the delivered count.
        TotalSquaredRSSI = (int) (tempData & 0xFFFFF);
        SuccessfullyDeliveredPackageCount = (int) (tempData >> 20 & 0xFFFFF);

        // Silinen paket sayısı
        DeletedPackageCount = Converters.LeftShiftAsUnsigned(data[17], 0) | Converters.LeftShiftAsUnsigned(data[18], 8);

        // hesapla
        if (RSSIContainingPackageCount != 0) {
            // The count is read as an unsigned byte, from 0 to 255.
            // TotalRSSI was sign-extended from 16 bits, so the average can be
            // negative.
            AverageOfRssi = (double) TotalRSSI / (double) RSSIContainingPackageCount;
            // Same formula as the receiver statistics: mean of squares minus squared mean.
            VarianceOfRssi = (double) TotalSquaredRSSI / (double) RSSIContainingPackageCount - Math.pow(AverageOfRssi, 2);
            StandartDeviation = Math.sqrt(VarianceOfRssi);
        }
        else
            AverageOfRssi = VarianceOfRssi = StandartDeviation = 0;
    }
}
