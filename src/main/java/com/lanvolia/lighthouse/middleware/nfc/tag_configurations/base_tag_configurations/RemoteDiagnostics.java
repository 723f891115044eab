/*
 * Parses a diagnostics record into a list of error codes. The first two bytes hold a count, and
 * that many two-byte codes follow, each mapped through ErrorCodes.GetValue. Convert produces
 * nothing.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class RemoteDiagnostics extends TagResponse {
    private final int ClassLength = 32;

    public List<ErrorCodes> Results;

    public RemoteDiagnostics(byte[] data) throws Exception
    {
        if((data == null) || (data.length < ClassLength)) throw new Exception("Data is missing");
        int cnt = 0;

        // If bit 15 of the count is set, the short cast makes it negative and the loop adds
        // nothing.
        short length = (short)(Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8));
        Results = new ArrayList<ErrorCodes>();
        // Only counts up to 15 fit in the 32 bytes checked; a larger count reads past that and
        // throws when the array runs out.
        for (int i = 0; i < length; i++)
        {
            int tmp = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
            Results.add(ErrorCodes.GetValue(tmp));
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
