/*
 * Keeps the first six bytes of a reply as Mac, along with a hex text form built by
 * Converters.ToHexString. Bytes beyond the sixth are ignored, and Convert returns an empty array.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class UniqueID extends TagResponse {

    //Variables
    private final int ClassLength;
    public byte[] Mac;
    public String MacString;

    public UniqueID(byte[] data) throws Exception {
        ClassLength = 6;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        // Copying into a fresh array means later changes to the caller's buffer do not reach Mac.
        Mac = new byte[ClassLength];
        System.arraycopy(data, 0, Mac, 0, Mac.length);
        MacString = Converters.ToHexString(Mac);
    }

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
