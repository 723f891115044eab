/*
 * Holds three RF timer settings of 8 bytes each, read from and written back as one 24-byte buffer
 * in order.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class TxBufferConfiguration extends TagResponse {
    private final int ClassLength = 24;
    private final int RFTimerCount = 3;
    public List<RFTimerConfiguration> Configuration;

    public TxBufferConfiguration() {
        // The initial capacity adds no entries; callers must add three timers before Convert.
        Configuration = new ArrayList<RFTimerConfiguration>(RFTimerCount);
    }

    public TxBufferConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        int offset = 0;
        Configuration = new ArrayList<RFTimerConfiguration>(RFTimerCount);

        // Timer i takes bytes 8*i to 8*i+7, so the third timer starts at offset 16.
        for (int i = 0; i < RFTimerCount; i++) {
            byte[] timerdata = new byte[8];
            System.arraycopy(data, offset, timerdata, 0, timerdata.length);
            RFTimerConfiguration timer = new RFTimerConfiguration(timerdata);


            Configuration.add(timer);
            offset += timerdata.length;
        }
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[24];

        int offset = 0;
        for (int i = 0; i < RFTimerCount; i++) {
            // Throws an index error if fewer than three timers are present. Only the first 8 bytes
            // of each timer's output are copied, and list entries past the third are ignored.
            System.arraycopy(Configuration.get(i).Convert(), 0, data, offset, 8);
            offset += 8;
        }
        return data;
    }
}
