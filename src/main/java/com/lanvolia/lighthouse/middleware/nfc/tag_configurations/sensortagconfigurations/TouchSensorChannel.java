/*
 * Converts one 16-byte touch channel record. Bytes 0-1 hold the period and bytes 2-3 the initial
 * value, as little-endian 16-bit words; byte 4 is the pole gain, byte 5 the pole divider, bytes
 * 6-10 are skipped, byte 11 is the calibration count, and bytes 12-15 hold the high and low
 * difference thresholds. The constructor and Convert walk the same offsets with a post-incremented
 * index, so a change to one order must be mirrored in the other. There is no no-argument
 * constructor, so instances come only from parsed bytes.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class TouchSensorChannel extends TagResponse {

    //Variables
    private final int ClassLength;
    public int Period;
    public int Initial;
    public int PoleGain;
    public int PoleDiv;
    public int CalibCount;
    public int ThrDiffHigh;
    public int ThrDiffLow;


    //region Constructors

    public TouchSensorChannel(byte[] data) throws Exception {
        ClassLength = 16;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int dataIdx = 0;

        //Period
        int tmp = Converters.LeftShiftAsUnsigned(data[dataIdx++], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx++], 8);
        Period = tmp;

        //Initial
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx++], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx++], 8);
        Initial = tmp;

        //PoleGain
        PoleGain = data[dataIdx++];

        //PoleDiv
        PoleDiv = data[dataIdx++];

        //Skip the 5 bytes that are "unused"
        dataIdx += 5;

        //CalibCount
        CalibCount = data[dataIdx++];

        //ThrDiffHigh
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx++], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx++], 8);
        ThrDiffHigh = tmp;

        //ThrDiffLow
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx++], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx++], 8);
        ThrDiffLow = tmp;
    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[ClassLength];

        int dataIdx = 0;

        result[dataIdx++] = (byte) Period;
        result[dataIdx++] =  (byte) (Period >> 8);

        result[dataIdx++] = (byte) Initial;
        result[dataIdx++] =  (byte) (Initial >> 8);

        result[dataIdx++] = (byte) PoleGain;
        result[dataIdx++] = (byte) PoleDiv;

        // The five skipped bytes stay zero in the output, whatever the source block held.
        dataIdx += 5;

        result[dataIdx++] = (byte) CalibCount;

        result[dataIdx++] = (byte) ThrDiffHigh;
        result[dataIdx++] = (byte) (ThrDiffHigh >> 8);

        result[dataIdx++] = (byte) ThrDiffLow;
        result[dataIdx++] = (byte) (ThrDiffLow >> 8);

        // dataIdx ends at exactly 16 here, so every byte of the array has been covered.
        return result;
    }
}
