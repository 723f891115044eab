/*
 * Maps an 18-byte infrared transmitter block to fields and back. The layout is an enable flag, an
 * unused byte, 16-bit Period and CycleCount stored low byte first, the 4-byte Borda timing block,
 * then four raw Data bytes. The byte constructor slices out the Borda part and hands it to
 * BordaInfraredConfiguration. Convert asks that object for its bytes and copies them back at
 * offset 6, so both directions share one layout.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class IRTransmitterConfiguration extends TagResponse {
    private final int ClassLength = 18;
    private final int DataLength = 4;
    private final int BordaIRLength = 4;

    public boolean Enable;
    public short Period;
    public short CycleCount;
    public BordaInfraredConfiguration BordaInfraredSettings;
    public final byte[] Data;

    public IRTransmitterConfiguration() {
        BordaInfraredSettings = new BordaInfraredConfiguration();
        Data = new byte[DataLength];
    }

    public IRTransmitterConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        // Only bit 0 counts, so 0x03 reads as enabled.
        Enable = (data[i++] & 1) != 0;
        // byte 1 is not used
        i++;
        // Byte 2 is the low byte and byte 3 the high byte; for example, 0x10 then 0x27 gives
        // 0x2710 = 10000.
        Period = (short) (Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
        i += 2;
        // CycleCount sits at bytes 4 (low) and 5 (high).
        CycleCount = (short) (Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[5], 8));

        i += 2;
        byte[] bordaIrData = new byte[BordaIRLength];
        // The Borda timing block occupies bytes 6 to 9.
        System.arraycopy(data, i, bordaIrData, 0, bordaIrData.length);

        i += bordaIrData.length;

        BordaInfraredSettings = new BordaInfraredConfiguration(bordaIrData);

        Data = new byte[DataLength];
        // Data takes bytes 14 to 17.
        System.arraycopy(data, i, Data, 0, Data.length);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        data[i++] = (byte) (Enable ? 1 : 0);
        // byte 1 is not used
        i++;
        // The byte cast keeps the low 8 bits and >> 8 supplies the high byte, matching the order
        // the constructor reads.
        data[i++] = (byte) Period;
        data[i++] = (byte) (Period >> 8);
        data[i++] = (byte) CycleCount;
        data[i++] = (byte) (CycleCount >> 8);

        byte[] bordaInfraredSettings = BordaInfraredSettings.Convert();
        System.arraycopy(bordaInfraredSettings, 0, data, i, BordaIRLength);
        i += BordaIRLength;

        System.arraycopy(Data, 0, data, i, DataLength);

        return data;
    }
}
