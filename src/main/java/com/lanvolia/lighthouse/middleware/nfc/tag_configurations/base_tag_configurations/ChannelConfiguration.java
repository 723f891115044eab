/*
 * Wraps a Channel and its index in a ten-byte frame: byte 0 is the index, byte 1 is skipped, and
 * bytes 2 to 9 hold the Channel block.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class ChannelConfiguration extends TagResponse{
    private final int ClassLength = 10;

    public int ChannelIndex;
    public Channel ChannelConfig;

    public ChannelConfiguration(){
    }

    public ChannelConfiguration(byte[] data) throws Exception {

        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        ChannelIndex = data[0];
        ChannelConfig = new Channel(data, 2);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        // Only the low eight bits of ChannelIndex are kept and byte 1 stays zero. ChannelConfig
        // must be set before calling this.
        data[0] = (byte) ChannelIndex;
        System.arraycopy(ChannelConfig.Convert(), 0, data, 2, 8);
        return data;
    }
}
