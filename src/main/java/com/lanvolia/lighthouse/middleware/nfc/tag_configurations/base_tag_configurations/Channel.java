/*
 * Holds eight single-byte radio channel settings and converts them to and from an eight-byte
 * block, with one byte per field in declaration order. ChannelConfiguration embeds this block at
 * offset 2 of its frame.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class Channel extends TagResponse {
    private final int ClassLength = 8;

    public byte SpectrumID;
    public byte Parameters;
    public byte TXPowerLimit;
    public byte LinkQualityFilter;
    public byte CSRSSIThreshold;
    public byte CCARSSIThreshold;
    public byte RegulatoryCode;
    public byte DutyCycle;

    public Channel(){
    }

    /**
     * Copies data[offset] through data[offset + 7] into the fields in the same order Convert
     * writes them. Parsing and then converting therefore returns those eight bytes unchanged.
     */
    public Channel(byte[] data, int offset) throws Exception {

        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        SpectrumID = data[offset];
        Parameters = data[offset + 1];
        TXPowerLimit = data[offset + 2];
        LinkQualityFilter = data[offset + 3];
        CSRSSIThreshold = data[offset + 4];
        CCARSSIThreshold = data[offset + 5];
        RegulatoryCode = data[offset + 6];
        DutyCycle = data[offset + 7];
    }

    @Override
    public byte[] Convert() throws Exception {
        // The field order here must match the offsets the constructor reads.
        byte[] data = new byte[]{
                SpectrumID,
                Parameters,
                TXPowerLimit,
                LinkQualityFilter,
                CSRSSIThreshold,
                CCARSSIThreshold,
                RegulatoryCode,
                DutyCycle
        };

        return data;
    }
}
