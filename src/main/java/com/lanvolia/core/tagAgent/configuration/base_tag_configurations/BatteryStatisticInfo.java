/*
 * Decodes a 16-byte battery usage report. The battery type selects a fixed capacity, a 32-bit
 * energy counter gives the remaining percentage, and ten per-sink bytes give each sink's share of
 * the usage.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.BatteryTypes;
import com.lanvolia.core.tagAgent.definitions.EnergySinks;

import java.util.LinkedHashMap;

public class BatteryStatisticInfo extends TagResponse {
    private final int ClassLength = 16;
    /**
     * Filled for each instance in the constructor. A battery type without an entry makes get
     * return null, and unboxing that into BatteryCapacity throws NullPointerException.
     */
    private final LinkedHashMap<BatteryTypes, Long> _batteryCapacities = new LinkedHashMap<>();

    public BatteryTypes BatteryType;
    public long BatteryCapacity;
    public int EnergyUsed;
    public LinkedHashMap<EnergySinks, Double> EnergyPercentPerSink;
    public double RemainingBattery;


    public BatteryStatisticInfo(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        _batteryCapacities.put(BatteryTypes.CR2450, 2232000000L);
        _batteryCapacities.put(BatteryTypes.CR2032, 864000000L);
        _batteryCapacities.put(BatteryTypes.CR1632, 468000000L);

        BatteryType = BatteryTypes.GetValue(data[0]);
        BatteryCapacity = _batteryCapacities.get(BatteryType);

        int index = 2;

        // Bytes 2-5 form the energy counter, low byte first; byte 1 is not read.
        EnergyUsed = Converters.LeftShiftAsUnsigned(data[index++], 0) |
                Converters.LeftShiftAsUnsigned(data[index++], 8) |
                Converters.LeftShiftAsUnsigned(data[index++], 16) |
                Converters.LeftShiftAsUnsigned(data[index++], 24);
        double totalEnergy = 0;
        // Per-sink energy is one unsigned byte each in bytes 6 to 15. If their sum is zero, the
        // percentages come out as NaN or infinite.
        for (int i = index; i < 16; i++) {
            totalEnergy += data[i] & 0xFF;
        }

        EnergySinks[] sinks = EnergySinks.values();
        EnergyPercentPerSink = new LinkedHashMap<>();
        for (int i = 0; i < sinks.length; i++) {
            if (sinks[i] == EnergySinks.Unknown) continue;
            // Each sink's byte sits at 6 plus its number; for example, a sink byte of 50 out of a
            // total of 200 gives 25.0.
            EnergyPercentPerSink.put(sinks[i], (double)(data[sinks[i].getNumVal() + 6] & 0xFF) * 100 / totalEnergy);
        }

        // EnergyUsed is widened as unsigned before dividing, so a CR2032 (864000000) with 86400000
        // used gives 90.0.
        RemainingBattery =  100.0 - 100.0 * (double)(EnergyUsed & 0xFFFFFFFFL) / (double)BatteryCapacity;
    }

    public double getRemainingEnergy() {
        // Uses the same unsigned widening; the example above leaves 777600000.
        return BatteryCapacity - (EnergyUsed & 0xFFFFFFFFL);
    }

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
