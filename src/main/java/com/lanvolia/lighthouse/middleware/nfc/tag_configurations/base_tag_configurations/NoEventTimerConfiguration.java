/*
 * Reads and writes a two-byte timer setting: an enable flag in byte 0 and a raw timeout byte in
 * byte 1.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class NoEventTimerConfiguration extends TagResponse {

    private final int ClassLength = 2;

    public boolean Enable;
    public byte Timeout;

    public NoEventTimerConfiguration(){
    }

    public NoEventTimerConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Only bit 0 counts, and Convert writes back 1 or 0, so the other bits of byte 0 are not
        // kept.
        Enable = (data[0] & 1) != 0;
        Timeout = data[1];

    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        data[0] = (byte) (Enable ? 1 : 0);
        data[1] = Timeout;

        return data;
    }
}
