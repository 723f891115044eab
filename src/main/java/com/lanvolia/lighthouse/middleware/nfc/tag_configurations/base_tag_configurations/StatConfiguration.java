/*
 * Carries no fields: both constructors ignore their input, and Convert returns an empty array, so
 * it round-trips as zero bytes.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class StatConfiguration extends TagResponse
{
    public StatConfiguration()
    {
        ;
    }

    public StatConfiguration(byte[] data)
    {
        ;
    }

    @Override
    public byte[] Convert() throws Exception
    {
        return new byte[0];
    }
}
