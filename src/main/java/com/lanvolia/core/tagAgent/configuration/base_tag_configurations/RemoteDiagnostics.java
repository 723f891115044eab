/*
 * Decodes a diagnostics reply. A 16-bit little-endian count comes first, followed by that many
 * 16-bit codes, each mapped through ErrorCodes.GetValue into Results. Convert yields no bytes.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

import java.util.ArrayList;
import java.util.List;

public class RemoteDiagnostics extends TagResponse {

    private final int ClassLength = 32;

    public List<ErrorCodes> Results;

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }

    public RemoteDiagnostics(byte[] ar) throws Exception {

        if (ar == null || ar.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;

        int sh1, sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);

        // The short cast makes counts of 0x8000 and above negative, so the length check and the
        // loop are both skipped and Results is empty.
        short count = (short) (sh1 | sh2);

        // Two bytes per code after the count: count 20 needs 42 bytes. The 32-byte minimum still
        // applies when count is 0.
        if (count > 0 && ar.length < i + count * 2)
            throw new Exception("Data is missing");

        Results = new ArrayList<>();

        for(int j = 0; j < count; j++){

            sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
            sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);

            int result = sh1 | sh2;

            Results.add(ErrorCodes.GetValue(result));
        }
    }
}
