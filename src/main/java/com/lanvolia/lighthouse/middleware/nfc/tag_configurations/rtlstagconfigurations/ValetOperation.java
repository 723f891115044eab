/*
 * Holds a 16-bit timeout and a retry count in a 4-byte block, with the timeout low byte first in
 * bytes 0-1 and the retry count in byte 2. Byte 3 is neither read nor written, so Convert leaves
 * it zero.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class ValetOperation extends TagResponse {
    public short Timeout;
    public byte Retry;
    private final int ClassLength = 4;
    public ValetOperation() {
    }

    public ValetOperation(byte[] data) throws Exception  {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }
        int temp = 0;
        temp = Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8);
        this.Timeout = (short) temp;
        // Retry stays a signed byte, so 0xFF reads as -1 and is written back unchanged.
        this.Retry = data[2];
    }

    @Override
    public byte[] Convert() throws Exception  {
        byte[] result = new byte[ClassLength];

        result[0] = (byte) this.Timeout;
        result[1] = (byte) (this.Timeout >> 8);
        result[2] = this.Retry;

        return result;
    }

}
