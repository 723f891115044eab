package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.BatteryTypes;
import com.lanvolia.lighthouse.middleware.nfc.definitions.EnergySinks;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.LinkedHashMap;

/**
 * Parses a 16-byte battery record: byte 0 is the battery type, bytes 2 to 5 the energy used, bytes
 * 6 to 15 the per-sink shares. Convert returns an empty array.
 */
public class BatteryStatisticInfo extends TagResponse {

    private final int ClassLength = 16;
    private final LinkedHashMap<BatteryTypes, Long> _batteryCapacities =
            new LinkedHashMap<>();

    public BatteryTypes BatteryType;

    /**
     * Kapasite miktarı
     */
    public long BatteryCapacity;

    /**
     * Kullanılan enerji miktarı
     */
    public int EnergyUsed;

    /**
     * Tüketilen enerjinin %'sini gösterir
     */
    public LinkedHashMap<EnergySinks, Double> EnergyPercentPerSink;

    /**
     * kalan batarya %'si
     */
    public double RemainingBattery;

    /**
     * Verilerden yeni bir instance oluşturur. Dönütteki baytları argüman olarak gönderir
     *
     * @param data Ham bayt dizini
     * @throws Exception Verile uyumsuzluk/bozukluk durumunda
     */
    public BatteryStatisticInfo(byte[] data) throws Exception {
        super();

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        _batteryCapacities.put(BatteryTypes.CR2450, 2232000000L);
        _batteryCapacities.put(BatteryTypes.CR2032, 864000000L);
        _batteryCapacities.put(BatteryTypes.CR1632, 468000000L);

        // Kullanılan bataryayı işle
        BatteryType = BatteryTypes.GetValue(data[0]);
        // LinkedHashMap.get returns null for a type other than the three keys above, and unboxing
        // that null into a long throws NullPointerException.
        BatteryCapacity = _batteryCapacities.get(BatteryType);

        // tüketim
        int pointer = 2;
        // Byte 1 is skipped. The four bytes are combined lowest byte first.
        EnergyUsed = Converters.LeftShiftAsUnsigned(data[pointer++], 0) | Converters.LeftShiftAsUnsigned(data[pointer++], 8) | Converters.LeftShiftAsUnsigned(data[pointer++], 16) | Converters.LeftShiftAsUnsigned(data[pointer++], 24);

        double totalEnergy = 0;
        // Here pointer is 6, so this sums bytes 6 to 15 as unsigned values. A zero total makes
        // every percentage infinite or NaN.
        for (int i = pointer; i < 16; i++)
            totalEnergy += data[i] & 0xFF;

        EnergySinks[] sinks = EnergySinks.values();
        EnergyPercentPerSink = new LinkedHashMap<>();
        for (int i = 0; i < sinks.length; i++)
            if (sinks[i] != EnergySinks.Unknown)
                EnergyPercentPerSink.put(sinks[i], 100 * (data[sinks[i].getNumVal() + 6] & 0xFF) / totalEnergy);

        // Example: capacity 864000000 and 86400000 used gives 90.0.
        RemainingBattery = 100.0 - (100.0 * (EnergyUsed & 0xFFFFFFFFL)) / BatteryCapacity;
    }

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
