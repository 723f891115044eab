/*
 * Converts a 14-byte temperature sensor configuration between bytes and fields. Byte 0 is the
 * enable flag, byte 1 holds five event flags in bits 0x01 to 0x10, bytes 2-3 the period, byte 4
 * the resolution, byte 5 is skipped, and bytes 6-13 hold four 16-bit alarm levels, all
 * little-endian. Both directions use the same fixed offsets, so a decode-encode round trip keeps
 * the decoded bits and values. It clears byte 5 and any flag bits outside those listed.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class TemperatureSensor extends TagResponse {

    //Variables
    private final int ClassLength;
    public boolean Enable;
    public boolean EnablePeriodicEvent;
    public boolean EnableExtremeLowEvent;
    public boolean EnableLowEvent;
    public boolean EnableHighEvent;
    public boolean EnableExtremeHighEvent;
    public short Period;
    public byte Resolution;
    public short ExtremeLowLevel;
    public short LowLevel;
    public short HighLevel;
    public short ExtremeHighLevel;

    //region Constructors

    public TemperatureSensor() {
        ClassLength = 14;
    }

    public TemperatureSensor(byte[] data) throws Exception {
        ClassLength = 14;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int dataIdx = 0;

        //Flags
        int tmp = 0;
        // Only bit 0 of byte 0 is used. Byte 1 is then read five times, and the index advances
        // only on the last read.
        Enable = (data[dataIdx++] & 0x01) != 0;
        EnablePeriodicEvent = (data[dataIdx] & 0x01) != 0;
        EnableExtremeLowEvent = (data[dataIdx] & 0x02) != 0;
        EnableLowEvent = (data[dataIdx] & 0x04) != 0;
        EnableHighEvent = (data[dataIdx] & 0x08) != 0;
        EnableExtremeHighEvent = (data[dataIdx++] & 0x10) != 0;

        //Period
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        // The short cast treats the 16 bits as signed, so 0xFFFF reads as -1; Convert's shift and
        // byte casts write 0xFF 0xFF back.
        Period = (short)tmp;
        dataIdx += 2;

        //Resolution
        Resolution = data[dataIdx++];
        // Skipping this byte keeps ExtremeLowLevel at byte 6, matching the offsets Convert writes.
        dataIdx++;  //Unused byte

        //ExtremeLowLevel
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        // Levels are signed 16-bit values: bytes 0x38 0xFF give 0xFF38, which is -200.
        ExtremeLowLevel = (short)tmp;
        dataIdx += 2;

        //LowLevel
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        LowLevel = (short)tmp;
        dataIdx += 2;

        //HighLevel
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        HighLevel = (short)tmp;
        dataIdx += 2;

        //ExtremeHighLevel
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        ExtremeHighLevel = (short)tmp;
        dataIdx += 2;
    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[ClassLength];

        result[0] = (byte) (Enable ? 0x01 : 0x00);

        result[1] = 0x00;
        result[1] |= (byte) (EnablePeriodicEvent ? 0x01 : 0x00);
        result[1] |= (byte) (EnableExtremeLowEvent ? 0x02 : 0x00);
        result[1] |= (byte) (EnableLowEvent ? 0x04 : 0x00);
        result[1] |= (byte) (EnableHighEvent ? 0x08 : 0x00);
        result[1] |= (byte) (EnableExtremeHighEvent ? 0x10 : 0x00);

        result[2] = (byte) (Period );
        // Period >> 8 sign-extends the short, but the byte cast keeps only bits 8-15, so the high
        // byte is correct for negative values too.
        result[3] = (byte) (Period >> 8);
        result[4] = Resolution;
        //Byte 5 is unused and left unassigned

        result[6] = (byte) (ExtremeLowLevel );
        result[7] = (byte) (ExtremeLowLevel >> 8);
        result[8] = (byte) (LowLevel );
        result[9] = (byte) (LowLevel >> 8);
        result[10] = (byte) (HighLevel);
        result[11] = (byte) (HighLevel >> 8);
        result[12] = (byte) (ExtremeHighLevel  );
        result[13] = (byte) (ExtremeHighLevel  >> 8);

        return result;
    }
}
