/*
 * Holds a 6-byte chip identifier copied from the first six bytes of a response, together with its
 * hex text from Converters.ToHexString. The class is read-only: Convert returns an empty array.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class UniqueID extends TagResponse
{

    //<editor-fold desc="Private">

    private final int ClassLength = 6;

    //</editor-fold>

    //<editor-fold desc="Public">

    public byte[] chipId;
    public String chipIdString;

    //</editor-fold>

    public UniqueID(byte[] data) throws Exception {
        if(data == null || data.length < ClassLength) throw new Exception("Data is missing");
        // Input bytes past index 5 are ignored.
        chipId = new byte[6];
        System.arraycopy(data, 0, chipId, 0, chipId.length);
        chipIdString = Converters.ToHexString(chipId);

    }

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
