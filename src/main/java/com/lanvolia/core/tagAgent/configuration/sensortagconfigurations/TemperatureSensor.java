/*
 * Maps a 14-byte temperature sensor configuration block to public fields and back. The byte-array
 * constructor decodes the block and Convert rebuilds the same layout. Byte 0 carries the master
 * enable in bit 0, byte 1 carries the five event flags in bits 0x01 to 0x10, and every 16-bit
 * value is stored low byte first. Only those six bits of bytes 0 and 1 survive a round trip. Byte
 * 5 is neither read nor written, so it always comes back as zero.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class TemperatureSensor extends TagResponse
{

    //<editor-fold desc="Private">

    private final int ClassLength = 14;

    //</editor-fold>

    //<editor-fold desc="Public">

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

    //</editor-fold>

    public TemperatureSensor()
    {

    }

    public TemperatureSensor(byte[] data) throws Exception {

        // Longer input is accepted and bytes past index 13 are ignored; null or fewer than 14
        // bytes throws.
        if(data == null || data.length < ClassLength) throw new Exception("Data is missing");

        Enable = (data[0] & 1) != 0;
        EnablePeriodicEvent = (data[1] & 1) != 0;
        EnableExtremeLowEvent = (data[1] & 2) != 0;
        EnableLowEvent = (data[1] & 4) != 0;
        EnableHighEvent = (data[1] & 8) != 0;
        EnableExtremeHighEvent = (data[1] & 0x10) != 0;

        // Little-endian pair: data[2] enters unshifted and data[3] shifted by 8, so bytes 0x2C,
        // 0x01 give Period 300. The four levels use the same pattern at indexes 6–7 through 12–13.
        Period = (short) (Converters.LeftShiftAsUnsigned(data[2], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
        Resolution = data[4];
        ExtremeLowLevel = (short) (Converters.LeftShiftAsUnsigned(data[6], 0) | Converters.LeftShiftAsUnsigned(data[7], 8));
        LowLevel = (short) (Converters.LeftShiftAsUnsigned(data[8], 0) | Converters.LeftShiftAsUnsigned(data[9], 8));
        HighLevel = (short) (Converters.LeftShiftAsUnsigned(data[10], 0) | Converters.LeftShiftAsUnsigned(data[11], 8));
        ExtremeHighLevel = (short) (Converters.LeftShiftAsUnsigned(data[12], 0) | Converters.LeftShiftAsUnsigned(data[13], 8));

    }

    @Override
    public byte[] Convert() throws Exception {
        var data = new byte[ClassLength];

        data[0] = (byte) (Enable ? 1 : 0);
        data[1] |= (byte) (EnablePeriodicEvent ? 1 : 0);
        data[1] |= (byte) (EnableExtremeLowEvent ? 2 : 0);
        data[1] |= (byte) (EnableLowEvent ? 4 : 0);
        data[1] |= (byte) (EnableHighEvent ? 8 : 0);
        data[1] |= (byte) (EnableExtremeHighEvent ? 16 : 0);

        data[2] = (byte) Period;
        data[3] = (byte) (Period >> 8);
        data[4] = Resolution;
        // Index 5 is skipped here, as it is in the constructor, so it stays zero. A negative level
        // such as -5 (0xFFFB) is written as 0xFB then 0xFF, because >> on a short keeps the sign
        // and the byte cast keeps the low 8 bits.
        data[6] = (byte) ExtremeLowLevel;
        data[7] = (byte) (ExtremeLowLevel >> 8);
        data[8] = (byte) LowLevel;
        data[9] = (byte) (LowLevel >> 8);
        data[10] = (byte) HighLevel;
        data[11] = (byte) (HighLevel >> 8);
        data[12] = (byte) ExtremeHighLevel;
        data[13] = (byte) (ExtremeHighLevel >> 8);

        return data;
    }
}
