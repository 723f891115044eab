/*
 * Holds a single 16-bit timeout, read from and written to a 2-byte block with the low byte first.
 * The array constructor needs at least two bytes and ignores any extra ones, and Convert returns a
 * new two-byte array.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class PagerOperation extends TagResponse {
    public short Timeout;
    private final int ClassLength = 2;

    public PagerOperation() {

    }

    public PagerOperation(byte[] data) throws Exception  {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }
        int temp = 0;
        temp = Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8);
        this.Timeout = (short) temp;
    }

    @Override
    public byte[] Convert() throws Exception  {
        byte[] result = new byte[ClassLength];

        result[0] = (byte) this.Timeout;
        // The shift keeps the sign, but the byte cast keeps only bits 8-15, so negative timeouts
        // are written back as the same 16 bits.
        result[1] = (byte) (this.Timeout >> 8);

        return result;
    }

}
