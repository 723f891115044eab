/*
 * Reads and writes a 10-byte battery monitoring configuration: flags, two 16-bit voltages, two
 * one-byte thresholds and a 16-bit period. The byte constructor and Convert keep the same field
 * order and low-byte-first layout, so the two must change together.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class BatteryConfiguration extends TagResponse{
    /**
     * 1 enable + 1 event mask + 2 empty volt + 2 full volt + 1 low + 1 critical + 2 period bytes.
     */
    private final int ClassLength = 10;

    public boolean Enable;
    public boolean EnablePeriodicEvent;
    public boolean EnableLowLevelEvent;
    public boolean EnableCriticalEvent;
    public short EmptyVolt;
    public short FullVolt;
    public byte LowLevelThreshold;
    public byte CriticalLevelThreshold;
    public int Period;

    public BatteryConfiguration() {
        super();
    }

    public BatteryConfiguration(byte[] battery) throws Exception {
        super();
        if(battery == null || battery.length < ClassLength)
            throw new Exception("Data is missing");

        int Event;
        int index = 0;

        Enable = (battery[index] & 0x01) != 0;
        index++;
        // The event mask uses bit 0 for periodic, bit 1 for low level and bit 2 for critical
        // events; a mask of 0x06 enables only the two level events.
        Event = battery[index++];
        EnablePeriodicEvent = (Event & 0x01) != 0;
        EnableLowLevelEvent = (Event & 0x02) != 0;
        EnableCriticalEvent = (Event & 0x04) != 0;
        int t1 = Converters.LeftShiftAsUnsigned(battery[index++], 0);
        int t2 = Converters.LeftShiftAsUnsigned(battery[index++], 8);
        // This is held in a short, so a raw value above 0x7FFF reads as negative, yet Convert
        // still writes back the same two bytes.
        EmptyVolt = (short)(t1 | t2);
        t1 = Converters.LeftShiftAsUnsigned(battery[index++], 0);
        t2 = Converters.LeftShiftAsUnsigned(battery[index++], 8);
        FullVolt = (short)(t1 | t2);
        // The thresholds are kept as signed bytes and copied back unchanged by Convert.
        LowLevelThreshold = battery[index++];
        CriticalLevelThreshold = battery[index++];
        t1 = Converters.LeftShiftAsUnsigned(battery[index++], 0);
        t2 = Converters.LeftShiftAsUnsigned(battery[index++], 8);
        Period = t1 | t2;
    }

    public byte[] Convert() throws Exception {
        byte[] ret = new byte[ClassLength];
        int index = 0;

        ret[index++] = (byte)(Enable ? 1 : 0);
        ret[index] |= (byte)(EnablePeriodicEvent ? 1 : 0);
        ret[index] |= (byte)(EnableLowLevelEvent ? 2 : 0);
        ret[index++] |= (byte)(EnableCriticalEvent ? 4 : 0);
        ret[index++] = (byte)(EmptyVolt & 0xFF);
        ret[index++] = (byte)(EmptyVolt >> 8);
        ret[index++] = (byte)(FullVolt & 0xFF);
        ret[index++] = (byte)(FullVolt >> 8);
        ret[index++] = LowLevelThreshold;
        ret[index++] = CriticalLevelThreshold;
        // Only the low 16 bits of Period are sent; 65536 goes out as 0, 0.
        ret[index++] = (byte)(Period & 0xFF);
        ret[index++] = (byte)(Period >> 8);
        return ret;
    }
}
