/*
 * Holds one 10-byte touch-channel block as four threshold-offset bytes followed by five debounce
 * bytes, copied in by the byte-array constructor and out again by Convert.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class MPR121Channel extends TagResponse
{
    private final int ClassLength = 10;

    /**
     * Both arrays are final and always sized 4 and 5, so Convert's copies always fit the 10-byte
     * buffer; their contents stay writable.
     */
    public final byte[] ThresholdOffsets;
    public final byte[] Debounces;

    public boolean EnableReleaseEvent;
    public boolean EnableTouchEvent;

    public MPR121Channel()
    {
        ThresholdOffsets = new byte[4];
        Debounces = new byte[5];

        EnableReleaseEvent = false;
        EnableTouchEvent = false;
    }

    public MPR121Channel(byte[] data) throws Exception
    {
        if(data==null || data.length < ClassLength)
            throw new Exception("Data is missing");

        ThresholdOffsets = new byte[4];
        Debounces = new byte[5];

        // Bytes 0-3 fill ThresholdOffsets and bytes 4-8 fill Debounces; byte 9 is not read, and
        // Convert leaves it zero.
        System.arraycopy(data,0,ThresholdOffsets,0,4);
        System.arraycopy(data,4,Debounces,0,5);

        EnableReleaseEvent = false;
        EnableTouchEvent = false;
    }

    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[ClassLength];

        System.arraycopy(ThresholdOffsets,0,data,0,ThresholdOffsets.length);
        System.arraycopy(Debounces,0,data,4,Debounces.length);

        return data;
    }
}
