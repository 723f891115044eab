/*
 * Reads and writes 6 bytes of retry and queue parameters: an attribute byte packing three small
 * fields, a retry count, and two 16-bit values stored low byte first. Convert rebuilds the same
 * layout that the byte constructor reads.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class BufferParameters extends TagResponse {

    private final int ClassLength = 6;

    public int MaxRetry;
    public int Reoccurrence;
    public int Timeout;
    public boolean AddNfcToPackage;
    public int Priority;
    public int RetryPerAttempt;

    public BufferParameters() {
        super();
    }

    public BufferParameters(byte[] parameters) throws Exception {
        super();
        if(parameters == null || parameters.length < ClassLength)
            throw new Exception("Data is missing");

        int index = 0;
        // In the attribute byte, bit 7 is AddNfcToPackage, bits 4-5 are Priority (0-3) and bits
        // 0-3 are RetryPerAttempt (0-15). Bit 6 is ignored, so 0xA5 gives true, 2, 5.
        byte attr = parameters[index++];
        // This is a signed byte, so 0xFF reads as -1.
        MaxRetry = parameters[index++];
        int t1 = Converters.LeftShiftAsUnsigned(parameters[index++], 0);
        int t2 = Converters.LeftShiftAsUnsigned(parameters[index++], 8);
        Reoccurrence = t1 | t2;
        t1 = Converters.LeftShiftAsUnsigned(parameters[index++], 0);
        t2 = Converters.LeftShiftAsUnsigned(parameters[index++], 8);
        Timeout = t1 | t2;
        AddNfcToPackage = (attr & 0x80) != 0;
        Priority = (attr & 0x30) >> 4;
        RetryPerAttempt = attr & 0xF;
    }

    public byte[] Convert() throws Exception {
        byte[] ret = new byte[ClassLength];
        int index = 0;

        ret[index] = 0;
        ret[index] |= (byte)(AddNfcToPackage ? 0x80 : 0);
        // Out-of-range values are masked, not rejected: Priority 5 packs as 1, and RetryPerAttempt
        // 17 packs as 1.
        ret[index] |= (byte)((Priority << 4) & 0x30);
        ret[index++] |= (byte)(RetryPerAttempt & 0xF);
        ret[index++] = (byte)MaxRetry;
        ret[index++] = (byte)(Reoccurrence);
        ret[index++] = (byte)(Reoccurrence >> 8);
        ret[index++] = (byte)Timeout;
        ret[index++] = (byte)(Timeout >> 8);
        return ret;
    }
}
