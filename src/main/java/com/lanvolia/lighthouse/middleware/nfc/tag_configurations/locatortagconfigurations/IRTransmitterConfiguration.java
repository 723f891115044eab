/*
 * Converts infrared transmitter settings to and from an 18-byte block: an enable flag, a spare
 * byte, the period and cycle count (each low byte first), a 4-byte Borda timing block and 4 data
 * bytes. Only the first 14 bytes are read, and Convert leaves bytes 14 to 17 as zero.
 * BordaInfraredConfiguration parses and rebuilds the timing block.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class IRTransmitterConfiguration extends TagResponse {
    private final int ClassLength = 18;
    private final int DataLength = 4;

    public boolean Enable;
    public short CycleCount;
    public short Period;
    public BordaInfraredConfiguration BordaInfraredSettings;
    private final int BordaIRLength = 4;
    public final byte[] Data;

    public IRTransmitterConfiguration() {
        BordaInfraredSettings = new BordaInfraredConfiguration();
        Data = new byte[DataLength];
    }
    public IRTransmitterConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        int offset = 0;

        // Only bit 0 decides Enable; the other bits of byte 0 are dropped.
        Enable = (data[offset++] & 1) != 0;
        offset++; // skip one byte

        // The high bytes come from fixed indexes 3 and 5, which equal offset+1 only while the
        // layout before them stays the same; bytes 0x10 0x27 give Period 0x2710 = 10000.
        Period = (short)(Converters.LeftShiftAsUnsigned(data[offset], 0) | Converters.LeftShiftAsUnsigned(data[3], 8));
        offset += 2;
        CycleCount = (short)(Converters.LeftShiftAsUnsigned(data[offset], 0) | Converters.LeftShiftAsUnsigned(data[5], 8));
        offset += 2;

        byte[] irdata = new byte[BordaIRLength];
        System.arraycopy(data, offset, irdata, 0, irdata.length);
        offset += irdata.length;
        // The nested parse receives the 4 bytes at offsets 6 to 9.
        BordaInfraredSettings = new BordaInfraredConfiguration(irdata);

        Data = new byte[DataLength];

        // Data takes bytes 10 to 13.
        System.arraycopy(data, offset, Data, 0, Data.length);
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[18];

        int offset = 0;

        data[offset++] = (byte) (Enable ? 1 : 0);
        offset++; // skip one byte

        // Low byte first, matching the parser; the shifted cast keeps bits 8 to 15.
        data[offset++] = (byte) Period;
        data[offset++] = (byte) (Period >> 8);
        data[offset++] = (byte) CycleCount;
        data[offset++] = (byte) (CycleCount >> 8);

        byte[] irdata = BordaInfraredSettings.Convert();
        System.arraycopy(irdata, 0, data, offset, BordaIRLength);
        offset += BordaIRLength;

        System.arraycopy(Data, 0, data, offset, Data.length);

        return data;
    }

}
