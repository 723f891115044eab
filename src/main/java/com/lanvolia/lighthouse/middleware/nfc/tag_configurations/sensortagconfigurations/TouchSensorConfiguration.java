/*
 * Converts a 40-byte touch sensor configuration. Byte 0 holds the enable bit, byte 1 is skipped,
 * bytes 2-3 are a little-endian base period, and bytes 4-7 are skipped. Two 16-byte channel
 * records follow at bytes 8 and 24 and are decoded by TouchSensorChannel. Convert writes the same
 * layout and asks each channel for its own 16 bytes. The no-argument constructor leaves Channels
 * empty, so two channels must be added before Convert.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class TouchSensorConfiguration extends TagResponse {

    //Variables
    private final int ClassLength;
    private final int ChannelLength;
    private final int ChannelCount;
    public boolean Enable;
    public short BasePeriod;
    public final List<TouchSensorChannel> Channels;

    //region Constructors

    public TouchSensorConfiguration() {
        ClassLength = 40;
        ChannelLength = 16;
        ChannelCount = 2;
        Channels = new ArrayList<>(ChannelCount);
    }

    public TouchSensorConfiguration(byte[] data) throws Exception {
        ClassLength = 40;
        ChannelLength = 16;
        ChannelCount = 2;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int dataIdx = 0;

        //Enabled
        Enable = (data[dataIdx++] & 0x01) != 0;
        dataIdx++;  //Unused byte

        //BasePeriod
        int tmp = Converters.LeftShiftAsUnsigned(data[dataIdx++], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx++], 8);
        // Signed 16-bit, so values from 0x8000 up read as negative; Convert writes the same two
        // bytes back.
        BasePeriod = (short)tmp;

        //Skip 4 "unused" bytes
        dataIdx += 4;


        //Read the channels
        Channels = new ArrayList<>(ChannelCount);

        // One buffer is reused for both channels. This works because TouchSensorChannel copies
        // every value into its own fields during construction.
        byte[] tmpArray = new byte[ChannelLength];
        for (int i = 0; i < ChannelCount; i++) {
            System.arraycopy(data, dataIdx, tmpArray, 0, ChannelLength);
            Channels.add(new TouchSensorChannel(tmpArray));

            dataIdx += ChannelLength;
        }
    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[ClassLength];

        int dataIdx = 0;

        result[dataIdx++] = (byte) (Enable ? 0x01 : 0x00);
        dataIdx++;  //Unused byte

        result[dataIdx++] = (byte) BasePeriod;
        result[dataIdx++] = (byte) (BasePeriod >> 8);
        dataIdx += 4;


        for (int i = 0; i < ChannelCount; i++) {
            // Only the first two entries are written. Channels.get throws if fewer than two are
            // present, and any extra entries are ignored.
            System.arraycopy(Channels.get(i).Convert(), 0, result, dataIdx, ChannelLength);

            dataIdx += ChannelLength;
        }

        return result;
    }
}
