/*
 * Maps a 16-byte low-frequency transmitter block to fields and back. The layout is an enable byte,
 * a threshold byte, and a 16-bit Period stored low byte first, followed by four raw Data bytes.
 * Next come a flags byte whose bits 0, 1 and 2 become three booleans, and an unused byte. The
 * block ends with preamble bits, bit cycles, and 16-bit Pattern and CarrierCycles, each stored low
 * byte first. The constructor and Convert walk the same offsets in the same order.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class LFTransmitterConfiguration extends TagResponse {
    /**
     * Bit masks for the flags byte at offset 8; NONE stands for a byte with no bit set.
     */
    private final byte LF_TX_FLAGS_NONE = 0;
    private final byte LF_TX_FLAGS_PATTERN = 1;
    private final byte LF_TX_FLAGS_32BIT_PATTERN = 2;
    private final byte LF_TX_FLAGS_DOUBLE_PATTERN = 4;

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
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        // Any nonzero byte counts as enabled, while Convert writes back only 0 or 1.
        Enable = data[i++] != 0;
        // Threshold, PreambleBits and BitCycles are signed bytes widened to int, so 0xF0 reads as
        // -16; Convert's byte cast writes 0xF0 back.
        Threshold = data[i++];
        Period = Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[3], 8);
        i += 2;

        Data = new byte[DataLength];
        System.arraycopy(data, i, Data, 0, Data.length);

        i += Data.length;

        // The flags byte is at offset 8; for example, 0x05 sets SendPatternBeforeData and
        // EnableDoublePattern but not Enable32BitPattern.
        SendPatternBeforeData = (data[i] & LF_TX_FLAGS_PATTERN) != 0;
        Enable32BitPattern = (data[i] & LF_TX_FLAGS_32BIT_PATTERN) != 0;
        EnableDoublePattern = (data[i] & LF_TX_FLAGS_DOUBLE_PATTERN) != 0;
        // flags byte is followed by an unused byte
        i += 2;
        PreambleBits = data[i++];
        BitCycles = data[i++];
        // Pattern occupies bytes 12 and 13, and CarrierCycles bytes 14 and 15, each low byte first
        // and read as unsigned values from 0 to 65535.
        Pattern = Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[i + 1], 8);
        i += 2;
        CarrierCycles = Converters.LeftShiftAsUnsigned(data[i], 0) | Converters.LeftShiftAsUnsigned(data[i + 1], 8);

    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        data[i++] = (byte) (Enable ? 1 : 0);
        data[i++] = (byte) Threshold;
        // Only the low 16 bits of Period are written; the same holds for Pattern and CarrierCycles
        // below.
        data[i++] = (byte) Period;
        data[i++] = (byte) (Period >> 8);

        System.arraycopy(Data, 0, data, i, Data.length);

        i += DataLength;

        // Clears the flags byte first so that each OR only adds the bits whose flags are set.
        data[i] = 0;
        data[i] |= SendPatternBeforeData ? LF_TX_FLAGS_PATTERN : 0;
        data[i] = (byte) (data[i] | (Enable32BitPattern ? LF_TX_FLAGS_32BIT_PATTERN : 0));
        data[i] |= EnableDoublePattern ? LF_TX_FLAGS_DOUBLE_PATTERN : 0;
        // flags byte is followed by an unused byte
        i += 2;
        data[i++] = (byte) PreambleBits;
        data[i++] = (byte) BitCycles;
        data[i++] = (byte) Pattern;
        data[i++] = (byte) (Pattern >> 8);
        data[i++] = (byte) CarrierCycles;
        data[i++] = (byte) (CarrierCycles >> 8);

        return data;
    }


}
