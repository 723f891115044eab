package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

/**
 * The whole record is two bytes. Convert always throws because the object is only read from the
 * tag.
 */
public class LFTransmitterStatistics extends TagResponse {

    /**
     * Toplam iletim sayısı
     */
    public final int TransmitCount;

    private final int ClassLength = 2;

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }

    /**
     * Yeni LFTransmitterStatistics sınıfı oluşturur
     * @param data - Ham bayt dizini
     * @throws Exception - Verinin geçersiz/defolu olması durumunda fırlatılır
     */
    public LFTransmitterStatistics(byte[] data) throws Exception {
        super();

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        // High byte first. Example: 0x01, 0x2C gives 300.
        TransmitCount =  Converters.LeftShiftAsUnsigned(data[0], 8) | Converters.LeftShiftAsUnsigned(data[1], 0);
    }
}
