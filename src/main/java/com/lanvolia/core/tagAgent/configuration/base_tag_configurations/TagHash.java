/*
 * Parses a 56-byte tag status reply in order: a 16-bit state word, a reset reason byte, a radio
 * channel byte, a 4-byte radio physical hash, then twelve 4-byte configuration hashes. Flags are
 * taken from bits of the state word. Decoding is one-way: Convert always throws.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ResetReasons;

import java.util.ArrayList;
import java.util.List;

public class TagHash extends TagResponse {

    private final int ConfigurationHashesCount = 12;

    public boolean IsAwake;
    public boolean IsTouchCalibrated;
    public ResetReasons ResetReason;
    public int RadioChannel;
    public Hash RadioPhyHash;
    public List<Hash> ConfigurationHashes;

    /**
     * 2 state bytes + 1 reset reason + 1 channel + 4 physical hash + 12 * 4 hash bytes = 56.
     */
    private final int ClassLength = 56;

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("No need");
    }

    public TagHash(byte[] ar) throws Exception {

        if (ar == null || ar.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0, sh1, sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);

        int state = sh1 | sh2;

        // Only bit 1 (awake) and bit 11 (touch calibrated) of the state word are read; all other
        // bits are ignored.
        IsAwake =  (state & 2) != 0;
        IsTouchCalibrated =  (state & 0x0800) != 0;

        ResetReason = ResetReasons.GetValue(ar[i++]);
        RadioChannel = ar[i++];

        byte[] ar2 = new byte[4];
        System.arraycopy(ar,i,ar2,0,ar2.length);

        RadioPhyHash = new Hash(ar2);
        i += ar2.length;

        ConfigurationHashes = new ArrayList<>();

        // The configuration hashes start at offset 8 and step by four, so the last begins at
        // offset 52 and ends exactly at byte 56.
        for(int j = 0; j < ConfigurationHashesCount; j++){
            System.arraycopy(ar,i,ar2,0,ar2.length);

            Hash hash = new Hash(ar2);

            ConfigurationHashes.add(hash);

            i += ar2.length;
        }
    }
}
