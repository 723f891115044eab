/*
 * Decodes a two-byte acknowledgement into an ErrorCodes result code. The class is read-only, so
 * Convert always throws.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class Acknowledge extends TagResponse {

    private final int ClassLength = 2;

    public final ErrorCodes ResultCode;

    public Acknowledge(byte[] acknowledge) throws Exception {
        if(acknowledge == null || acknowledge.length < ClassLength)
            throw new Exception("Data is missing");

        int index = 0;

        // Here the first byte is the high byte, unlike the low-byte-first fields elsewhere: bytes
        // 0x01, 0x02 give 0x0102 before ErrorCodes.GetValue maps the code.
        int t1 = Converters.LeftShiftAsUnsigned(acknowledge[index++], 8);
        int t2 = Converters.LeftShiftAsUnsigned(acknowledge[index++], 0);
        ResultCode = ErrorCodes.GetValue(t1 | t2);
    }

    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
