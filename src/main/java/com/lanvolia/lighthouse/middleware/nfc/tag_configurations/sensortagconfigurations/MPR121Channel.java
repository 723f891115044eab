/*
 * Holds one touch channel's 10-byte image: four threshold-offset bytes at offsets 0 to 3 and five
 * debounce bytes at 4 to 8, while the last byte is ignored on parse and left zero by Convert. The
 * two event flags are not part of the byte image and start false in both constructors.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class MPR121Channel extends TagResponse // 10 Byte
{
    public MPR121Channel()
    {

        ClassLength = 10;
        ThresholdOffsets = new byte[4];
        Debounces = new byte[5];
        EnableReleaseEvent = false;
        EnableTouchEvent = false;
    }

    public MPR121Channel(byte[] data) throws Exception {
        ClassLength = 10;
        if (data == null || data.length < ClassLength)
        {
            throw new Exception("Data is missing");
        }
        ThresholdOffsets = new byte[4];
        Debounces = new byte[5];
        // The bytes are copied, so later changes to data do not reach this object.
        System.arraycopy(data, 0, ThresholdOffsets, 0, 4);
        System.arraycopy(data, 4, Debounces, 0, 5);
        EnableReleaseEvent = false;
        EnableTouchEvent = false;

    }


    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[10];
        System.arraycopy(ThresholdOffsets, 0, data, 0, ThresholdOffsets.length);
        System.arraycopy(Debounces, 0, data, 4, Debounces.length);


        return data;
    }
    /**
     * The reference is final but the contents can be edited; Convert copies the whole array at
     * offset 0, so it must stay 4 bytes long to keep Debounces at offset 4.
     */
    public final byte[] ThresholdOffsets;

    public final byte[] Debounces;

    public boolean EnableReleaseEvent;

    public boolean EnableTouchEvent;

    private final int ClassLength;
}
