/*
 * Holds radio settings as plain fields. Convert returns an empty array, so none of these values
 * are written out.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RadioBase extends TagResponse {
    public int ChannelNo;
    public double TxPower;
    public int CCATimeout;
    public int CCAThreshold;
    public int RxTimeout;

    /**
     * Needs to implement this for base class compatibility
     */
    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
