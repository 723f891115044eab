/*
 * Parses a 56-byte tag status record: a flags word, a reset-reason byte and a channel byte, then a
 * 4-byte radio physical hash and twelve 4-byte configuration hashes. The byte cursor advances
 * through them in that fixed order. The record is read-only here, and Convert always throws.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ResetReasons;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class TagHash extends TagResponse
{
    /**
     * Twelve 4-byte hashes plus the 8 leading bytes make up the 56 bytes of ClassLength.
     */
    private final int ConfigurationHashesCount = 12;
    private final int ClassLength = 56;

    public boolean IsAwake;
    public boolean IsTouchCalibrated;
    public ResetReasons ResetReason;
    public int RadioChannel;
    public Hash RadioPhyHash;
    public List<Hash> ConfigurationHashes;

    public TagHash(byte[] data) throws Exception
    {
        if ((data == null) || (data.length < ClassLength)) throw new Exception("Data is missing");
        int cnt = 0;

        int flags = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
        // Only bit 1 (awake) and bit 11 (touch calibrated) of the flags word are decoded; the
        // other bits are ignored.
        IsAwake = (flags & (1 << 1)) != 0;
        IsTouchCalibrated = (flags & (1 << 11)) != 0;
        ResetReason = ResetReasons.GetValue(data[cnt++]);
        RadioChannel = (int)data[cnt++];
        byte[] dt = new byte[4];
        System.arraycopy(data, cnt, dt, 0, dt.length);
        RadioPhyHash = new Hash(dt);
        cnt += dt.length;

        ConfigurationHashes = new  ArrayList<Hash>();
        // The same 4-byte buffer is refilled on each pass and handed to a new Hash each time.
        for (int i = 0; i < ConfigurationHashesCount; i++)
        {
            System.arraycopy(data, cnt, dt, 0, dt.length);
            Hash h = new Hash(dt);
            ConfigurationHashes.add(h);
            cnt += dt.length;
        }
    }

    @Override
    public byte[] Convert()  throws Exception
    {
        throw new Exception("No need");
    }
}
