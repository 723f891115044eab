/*
 * Decodes a 40-byte touch sensor configuration into three flags, a statistics period, a 16-bit
 * base period and two TouchSensorChannel records, and Convert rebuilds the same layout. An 8-byte
 * header holds the flags, StatPeriod, BasePeriod (low byte first) and four reserved bytes.
 * Channels follow at offsets 8 and 24, and each one is delegated to TouchSensorChannel in both
 * directions.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.util.ArrayList;
import java.util.List;

public class TouchSensorConfiguration extends TagResponse
{
    //<editor-fold desc="Private">

    private final int ClassLength = 40;
    private final int ChannelLength = 16;
    private final int ChannelCount = 2;

    //</editor-fold>

    //<editor-fold desc="Public">

    public final List<TouchSensorChannel> Channels = new ArrayList<>(2);
    public boolean Enable;
    public boolean AlertDisable;
    public boolean StatisticsEnable;
    public byte StatPeriod;
    public short BasePeriod;

    //</editor-fold>

    public TouchSensorConfiguration()
    {

    }

    public TouchSensorConfiguration(byte[] data) throws Exception {

        if(data == null || data.length < ClassLength) throw new Exception("Data is missing");

        var pos = 0;
        // All three flags come from byte 0, in bits 0x01, 0x80 and 0x10; pos advances only on the
        // last read.
        Enable = (data[pos] & 1) != 0;
        AlertDisable = (data[pos] & 0x80) != 0;
        StatisticsEnable = (data[pos++] & 0x10) != 0;
        StatPeriod = data[pos++];
        BasePeriod = (short) (Converters.LeftShiftAsUnsigned(data[pos++], 0) | Converters.LeftShiftAsUnsigned(data[pos++], 8));
        pos += 4; //Reserved

        byte[] channelBuf = new byte[ChannelLength];
        // channelBuf is refilled on each pass, but each TouchSensorChannel keeps the values in its
        // own fields, so reusing the buffer does not change earlier channels. Channels are
        // appended in byte order.
        for(int i = 0; i < ChannelCount; ++i, pos += ChannelLength)
        {
            System.arraycopy(data, pos, channelBuf, 0, channelBuf.length);
            Channels.add(new TouchSensorChannel(channelBuf));
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        var data = new byte[ClassLength];

        var pos = 0;
        data[pos] |= (byte) (Enable ? 1 : 0);
        data[pos] |= (byte) (AlertDisable ? 0x80 : 0);
        data[pos++] |= (byte) (StatisticsEnable ? 0x10 : 0);
        data[pos++] = StatPeriod;
        data[pos++] = (byte) BasePeriod;
        data[pos++] = (byte) (BasePeriod >> 8);
        pos += 4;
        // Channels must hold at least two entries. An object from the no-argument constructor has
        // an empty list, so get(0) throws IndexOutOfBoundsException.
        for(var i = 0; i < ChannelCount; ++i, pos+= ChannelLength)
        {
            System.arraycopy(Channels.get(i).Convert(), 0, data, pos, ChannelLength);
        }

        return data;
    }


}
