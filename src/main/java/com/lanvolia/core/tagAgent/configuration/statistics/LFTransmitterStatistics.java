/*
 * Reads one big-endian 16-bit transmit count from the first two bytes of a response, so 0x01, 0x02
 * gives 258. Bytes past index 1 are ignored, and Convert throws because encoding is not supported.
 */
package com.lanvolia.core.tagAgent.configuration.statistics;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class LFTransmitterStatistics extends TagResponse
{

    //<editor-fold desc="Private">

    private final int ClassLength = 2;

    //</editor-fold>

    //<editor-fold desc="Public">

    public final int TransmitCount;

    //</editor-fold>

    public LFTransmitterStatistics(byte[] data) throws Exception {
        if(data == null || data.length < ClassLength) throw new Exception("Data is missing");
        this.TransmitCount = Converters.LeftShiftAsUnsigned(data[0], 8) | Converters.LeftShiftAsUnsigned(data[1], 0);
    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
