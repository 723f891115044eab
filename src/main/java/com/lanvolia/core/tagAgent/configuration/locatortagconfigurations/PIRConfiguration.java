/*
 * Maps a 6-byte motion-sensor block. Bit 0 of byte 0 is the enable flag, byte 1 carries three
 * event bits, and Timeout and StatPeriod follow as 16-bit values stored low byte first. The
 * constructor reads and Convert writes the same offsets and bits.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class PIRConfiguration extends TagResponse {
    private final int ClassLength = 6;

    public boolean Enable;
    public boolean EnableMotionEvent;
    public boolean EnableSteadyEvent;
    public boolean EnableStatReadyEvent;
    public short Timeout;
    public short StatPeriod;

    public PIRConfiguration() {
    }

    public PIRConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        Enable = (data[i++] & 1) != 0;
        // Byte 1 bits are 1 for motion, 2 for steady and 4 for stat ready; for example, 0x06
        // enables only the steady and stat-ready events.
        EnableMotionEvent = (data[i] & 1) != 0;
        EnableSteadyEvent = (data[i] & 2) != 0;
        EnableStatReadyEvent = (data[i] & 4) != 0;
        i++;
        // The halves are combined as unsigned and then cast to short, so 0xFF, 0xFF gives -1, and
        // Convert writes 0xFF, 0xFF back.
        Timeout = (short) (Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[i + 1], 8));
        i += 2;
        StatPeriod = (short) (Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[i + 1], 8));
    }

    @Override public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        data[i++] = (byte) (Enable ? 1 : 0);

        // Byte 1 starts at zero, and each enabled event ORs in its own bit.
        data[i] = 0;
        data[i] = (byte) (data[i] | (byte) (EnableMotionEvent ? 1 : 0));
        data[i] = (byte) (data[i] | (byte) (EnableSteadyEvent ? 2 : 0));
        data[i] = (byte) (data[i] | (byte) (EnableStatReadyEvent ? 4 : 0));
        i++;
        data[i++] = (byte) Timeout;
        data[i++] = (byte) (Timeout >> 8);
        data[i++] = (byte) StatPeriod;
        data[i++] = (byte) (StatPeriod >> 8);

        return data;
    }
}
