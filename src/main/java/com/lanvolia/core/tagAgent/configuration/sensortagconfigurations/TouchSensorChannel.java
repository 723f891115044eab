/*
 * Encodes one 16-byte touch sensor channel record to int fields and back, with reads and writes in
 * the same order driven by a running position pos. Layout: Period at 0–1 and Initial at 2–3, both
 * low byte first, PoleGain at 4, OffsetGain at 5, reserved bytes at 6–8, DebounceCount at 9,
 * BaselineCount at 10, CalibCount at 11, ThrDiffHigh at 12–13 and ThrDiffLow at 14–15.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class TouchSensorChannel extends TagResponse
{

    //<editor-fold desc="Private">

    private final int ClassLength = 16;

    //</editor-fold>

    //<editor-fold desc="Public">

    public int Period;
    public int Initial;
    public int PoleGain;
    public int OffsetGain;
    public int DebounceCount;
    public int BaselineCount;
    public int CalibCount;
    public int ThrDiffHigh;
    public int ThrDiffLow;

    //</editor-fold>

    public TouchSensorChannel(byte[] data) throws Exception {

        if(data == null || data.length < ClassLength) throw new Exception("Data is missing");

        var pos = 0;

        // Java evaluates operands left to right, so the first pos++ reads the low byte and the
        // second reads the high byte.
        Period = Converters.LeftShiftAsUnsigned(data[pos++], 0) | Converters.LeftShiftAsUnsigned(data[pos++], 8);
        Initial = Converters.LeftShiftAsUnsigned(data[pos++], 0) | Converters.LeftShiftAsUnsigned(data[pos++], 8);
        // Single bytes are sign-extended into the int, so 0xFF reads as -1. Convert casts the
        // value back to byte, which restores 0xFF.
        PoleGain = data[pos++];
        OffsetGain = data[pos++];
        pos += 3; //Reserved
        DebounceCount = data[pos++];
        BaselineCount = data[pos++];
        CalibCount = data[pos++];
        ThrDiffHigh = Converters.LeftShiftAsUnsigned(data[pos++], 0) | Converters.LeftShiftAsUnsigned(data[pos++], 8);
        ThrDiffLow = Converters.LeftShiftAsUnsigned(data[pos++], 0) | Converters.LeftShiftAsUnsigned(data[pos++], 8);
    }

    @Override
    public byte[] Convert() throws Exception {
        var data = new byte[ClassLength];

        var pos = 0;

        data[pos++] = (byte) Period;
        data[pos++] = (byte) (Period >> 8);
        data[pos++] = (byte) Initial;
        data[pos++] = (byte) (Initial >> 8);

        data[pos++] = (byte) PoleGain;
        data[pos++] = (byte) OffsetGain;
        // Reserved bytes 6–8 are left at zero.
        pos += 3;

        data[pos++] = (byte) DebounceCount;
        data[pos++] = (byte) BaselineCount;
        data[pos++] = (byte) CalibCount;

        data[pos++] = (byte) ThrDiffHigh;
        data[pos++] = (byte) (ThrDiffHigh >> 8);
        data[pos++] = (byte) ThrDiffLow;
        data[pos++] = (byte) (ThrDiffLow >> 8);

        return data;

    }
}
