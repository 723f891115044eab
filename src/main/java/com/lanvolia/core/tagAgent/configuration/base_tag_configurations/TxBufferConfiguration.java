/*
 * Holds the transmit-buffer configuration as three RF timer settings packed back to back in 24
 * bytes, 8 bytes each. Parsing slices the block into three 8-byte arrays for RFTimerConfiguration,
 * and Convert copies the first 8 bytes of each timer's own encoding into the same slots.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class TxBufferConfiguration extends TagResponse {
    private final int ClassLength = 24;
    private final int RFTimerCount = 3;
    public List<RFTimerConfiguration> Configuration;

    public TxBufferConfiguration() {
        // Starts empty; Convert reads entries 0 to 2, so three timers must be added first.
        Configuration = new ArrayList<RFTimerConfiguration>(RFTimerCount);
    }

    public TxBufferConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int iteratorIndex = 0;

        Configuration = new ArrayList<RFTimerConfiguration>(RFTimerCount);
        for (int i = 0; i < RFTimerCount; i++) {
            byte[] tmp = new byte[8];
            System.arraycopy(data, iteratorIndex, tmp, 0, tmp.length);
            RFTimerConfiguration rt = new RFTimerConfiguration(tmp);
            Configuration.add(rt);
            iteratorIndex += tmp.length;
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int iteratorIndex = 0;

        for (int i = 0; i < RFTimerCount; i++) {
            // Copies exactly 8 bytes, so each timer's encoding must be at least that long.
            System.arraycopy(Configuration.get(i).Convert(), 0, data, iteratorIndex, 8);
            iteratorIndex += 8;
        }

        return data;
    }
}
