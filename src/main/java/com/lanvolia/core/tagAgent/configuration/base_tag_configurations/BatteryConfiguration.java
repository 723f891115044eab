/*
 * Maps battery monitoring settings to and from a fixed 10-byte payload, decoding and encoding each
 * field at the same offset. The no-argument constructor leaves every field zero or false.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class BatteryConfiguration extends TagResponse {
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

    public BatteryConfiguration() {}

    public BatteryConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        Enable = (data[0] & 0x01) != 0;

        // Byte 1 is an event mask with bit 0 for periodic, bit 1 for low level and bit 2 for
        // critical.
        EnablePeriodicEvent = (data[1] & 0x01) != 0;
        EnableLowLevelEvent = (data[1] & 0x02) != 0;
        EnableCriticalEvent = (data[1] & 0x04) != 0;

        // Voltages are 16-bit, low byte first, and kept as short; 3000 (0x0BB8) is stored as 0xB8
        // then 0x0B.
        EmptyVolt = (short) (Converters.LeftShiftAsUnsigned(data[2], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
        FullVolt = (short) (Converters.LeftShiftAsUnsigned(data[4], 0) | Converters.LeftShiftAsUnsigned(data[5], 8));

        // Thresholds are copied as raw bytes in both directions, with no range check.
        LowLevelThreshold = data[6];
        CriticalLevelThreshold = data[7];

        Period = Converters.LeftShiftAsUnsigned(data[8], 0) | Converters.LeftShiftAsUnsigned(data[9], 8);
    }

    public byte[] Convert() throws Exception {
        byte[] bytes = new byte[ClassLength];

        bytes[0] = Enable ? (byte) 1 : (byte) 0;
        bytes[1] = 0;
        bytes[1] |= EnablePeriodicEvent ? (byte) 1 : (byte) 0;
        bytes[1] |= EnableLowLevelEvent ? (byte) 2 : (byte) 0;
        bytes[1] |= EnableCriticalEvent ? (byte) 4 : (byte) 0;

        bytes[2] = (byte) EmptyVolt;
        bytes[3] = (byte) (EmptyVolt >> 8);
        bytes[4] = (byte) FullVolt;
        bytes[5] = (byte) (FullVolt >> 8);

        bytes[6] = LowLevelThreshold;
        bytes[7] = CriticalLevelThreshold;

        // Only the low 16 bits of Period go on the wire; higher bits are dropped.
        bytes[8] = (byte) Period;
        bytes[9] = (byte) (Period >> 8);

        return bytes;
    }
}
