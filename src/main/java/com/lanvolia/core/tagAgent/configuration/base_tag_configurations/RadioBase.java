/*
 * Holds channel, CCA, power and timeout settings that RadioConfiguration reads and writes; its own
 * Convert yields no bytes.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class RadioBase extends TagResponse{

    public int ChannelNo;
    public int CCAThreshold;
    public double TxPower;
    public int CCATimeout;
    public int RxTimeout;

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
