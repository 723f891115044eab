/*
 * Parses a two-byte acknowledgement from the tag into an ErrorCodes result; the class only
 * receives data, so Convert throws instead of encoding.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

public class Acknowledge extends TagResponse {
    private final int ClassLength = 2;

    public final ErrorCodes ResultCode;

    public Acknowledge(byte[] ack) throws Exception {
        if (ack == null || ack.length < ClassLength)
            throw new Exception("Data is missing");

        // Unlike the other payloads here, this code is read big-endian: ack[0] is the high byte
        // and ack[1] the low byte.
        int rc = Converters.LeftShiftAsUnsigned(ack[0], 8) | Converters.LeftShiftAsUnsigned(ack[1], 0);
        ResultCode = ErrorCodes.GetValue(rc);
    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
