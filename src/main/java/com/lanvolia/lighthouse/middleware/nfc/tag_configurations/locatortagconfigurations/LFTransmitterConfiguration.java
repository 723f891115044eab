/*
 * Converts low-frequency transmitter settings to and from a 16-byte block, with multi-byte values
 * stored low byte first. The parser and Convert follow the same layout: enable, threshold, 16-bit
 * period, four data bytes, a flag byte, a spare byte, preamble bits, bit cycles, then the 16-bit
 * pattern and the carrier cycle count. The three flag booleans are the bits worth 1, 2 and 4 in
 * the flag byte at offset 8. Single-byte fields are signed in Java, so values above 127 read back
 * negative, and Convert casts them back to the same byte.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class LFTransmitterConfiguration extends TagResponse {
    private final byte LF_TX_FLAGS_NONE = (byte)0;
    private final byte LF_TX_FLAGS_PATTERN = (byte)1; // Send zeroes or ones
    private final byte LF_TX_FLAGS_32BIT_PATTERN = (byte)2; // use 32 bit for pattern
    private final byte LF_TX_FLAGS_DOUBLE_PATTERN = (byte)4; //Use double pattern length
    private final int ClassLength = 16;
    private final int DataLength = 4;
    public boolean Enable;
    public int Threshold;
    public int Period;
    public final byte[] Data;
    public boolean SendPatternBeforeData;
    public boolean Enable32BitPattern;
    public boolean EnableDoublePattern;
    public int PreambleBits;
    public int BitCycles;
    public int Pattern;
    public int CarrierCycles;
    public LFTransmitterConfiguration() {
        Data = new byte[DataLength];
    }
    public LFTransmitterConfiguration(byte[] data) throws Exception {
        if (data == null) {
            throw new Exception("Data is missing");
        } else if(data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        int offset = 0;

        // Any non-zero byte counts as enabled; Convert writes only 1 or 0.
        Enable = data[offset++] != 0;
        // Sign-extended, so byte 0xF0 gives -16.
        Threshold = (int) data[offset++];
        // Bytes 2 and 3 form Period, low byte first; index 3 is written as a constant rather than
        // offset+1, so it must move with any layout change before it.
        Period = Converters.LeftShiftAsUnsigned(data[offset], 0) | Converters.LeftShiftAsUnsigned(data[3], 8);
        offset += 2;

        Data = new byte[DataLength];

        System.arraycopy(data, offset, Data, 0, Data.length);
        offset += Data.length;

        // For a flag byte of 0x05, SendPatternBeforeData and EnableDoublePattern are true and
        // Enable32BitPattern is false.
        SendPatternBeforeData = (data[offset] & LF_TX_FLAGS_PATTERN) != 0;
        Enable32BitPattern = (data[offset] & LF_TX_FLAGS_32BIT_PATTERN) != 0;
        EnableDoublePattern = (data[offset] & LF_TX_FLAGS_DOUBLE_PATTERN) != 0;
        offset++;
        offset++; // skip one byte

        PreambleBits = (int) data[offset++];
        BitCycles = (int) data[offset++];

        // Pattern uses bytes 12 and 13 and CarrierCycles uses bytes 14 and 15, each low byte
        // first.
        Pattern = Converters.LeftShiftAsUnsigned(data[offset], 0) | Converters.LeftShiftAsUnsigned(data[offset+1], 8);
        offset += 2;

        CarrierCycles = Converters.LeftShiftAsUnsigned(data[offset], 0) | Converters.LeftShiftAsUnsigned(data[offset+1], 8);
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[16];


        int offset = 0;

        data[offset++] = (byte)(Enable ? 1 : 0);
        data[offset++] = (byte)Threshold;
        // Only the low 16 bits of Period survive the two byte casts, and the same holds for
        // Pattern and CarrierCycles below, so values above 0xFFFF lose their upper bits.
        data[offset++] = (byte)Period;
        data[offset++] = (byte)(Period >> 8);

        System.arraycopy(Data, 0, data, offset, Data.length);
        offset += Data.length;

        // The flag byte is cleared and then built one bit at a time, so a flag that is off sets no
        // bit.
        data[offset] = 0;
        data[offset] |= SendPatternBeforeData ? LF_TX_FLAGS_PATTERN : 0;
        data[offset] |= Enable32BitPattern ? LF_TX_FLAGS_32BIT_PATTERN : 0;
        data[offset++] |= EnableDoublePattern ? LF_TX_FLAGS_DOUBLE_PATTERN : 0;
        offset++; // skip one byte

        data[offset++] = (byte)PreambleBits;
        data[offset++] = (byte)BitCycles;
        data[offset++] = (byte)Pattern;
        data[offset++] = (byte)(Pattern >> 8);

        data[offset++] = (byte)CarrierCycles;
        data[offset++] = (byte)(CarrierCycles >> 8);

        return data;
    }
}
