/*
 * Maps a 2-byte switch block. Bit 0 of byte 0 is the enable flag, and byte 1 holds the on-event
 * flag in bit 0 and the off-event flag in bit 1. Convert writes the same bits back.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class SwitchConfiguration extends TagResponse {

    private final int ClassLength = 2;

    public boolean Enable;
    public boolean EnableOnEvent;
    public boolean EnableOffEvent;

    public SwitchConfiguration() {
    }

    public SwitchConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        Enable = (data[i++] & 1) != 0;
        // For example, byte 1 = 0x02 enables only the off event.
        EnableOnEvent = (data[i] & 1) != 0;
        EnableOffEvent = (data[i] & 2) != 0;
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        data[i++] = (byte) (Enable ? 1 : 0);

        // Byte 1 starts at zero, and each set flag ORs in its own bit.
        data[i] = 0;
        data[i] = (byte) (data[i] | (byte) (EnableOnEvent ? 1 : 0));
        data[i] |= (byte) (EnableOffEvent ? 2 : 0);

        return data;
    }
}
