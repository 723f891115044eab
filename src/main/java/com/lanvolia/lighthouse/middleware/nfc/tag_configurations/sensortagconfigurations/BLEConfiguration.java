/*
 * Reads and writes a 58-byte BLE settings image: a little-endian advertising interval, six 8-byte
 * filter blocks each handled by BLEAdvConfiguration, then filter count, iBeacon RSSI, major,
 * minor, scan channel and scan timer. The byte-array constructor and Convert walk the same offsets
 * with a running cursor, so the two must be changed together.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><pre>
 *
 *         byte    Name                                Type      Size
 *         +--+-----+-------------------------------+---------+
 *         |0 |Advert interval                      |Byte     |2 Byte
 *         |1 |    Advert interval                  |Byte     |2 Byte
 *         |2 |    Filter (6 x BLEAdvConfiguration) |Byte     |48 Byte
 *          |..|                                    |         |
 *          |49|                                    |         |
 *          |50|            Filter Count            |Byte     |1Byte
 *          |51|            IBeaconRSSI             |Byte     |1Byte
 *          |52|               IBeaconMajor         |Byte     |2Byte
 *          |53|               IBeaconMajor         |Byte     |2Byte
 *          |54|               IBeaconMinor         |Byte     |2Byte
 *          |55|               IBeaconMinor         |Byte     |2Byte
 *          |56|               Scan Channel         |Byte     |1Byte
 *          |57|                 Scan Timer         |Byte     |1Byte
 *
 *          58 BYTES
 *
 * </pre></p>
 */

public class BLEConfiguration extends TagResponse // 58 Byte
{
    /**
     * Filter starts empty, but Convert reads six entries by index, so a caller must add AdvCount
     * filter blocks before converting.
     */
    public BLEConfiguration()
    {
        ClassLength = 58;
        AdvCount = 6;
        Filter = new ArrayList<BLEAdvConfiguration>(AdvCount);

    }




    public BLEConfiguration(byte[] data) throws Exception {
        ClassLength = 58;
        AdvCount = 6;
        // Only a minimum length is checked; any bytes past offset 57 are ignored.
        if (data == null || data.length < ClassLength)
        {
            throw new Exception("Data is missing");
        }
        Filter = new ArrayList<BLEAdvConfiguration>(AdvCount);
        int c=0;
        // The low byte comes first. The short cast sign-extends into the int field: bytes 0x10,
        // 0x80 give 0x8010, stored as -32752, and Convert still writes back 0x10, 0x80.
        AdvInterval = (short)(Converters.LeftShiftAsUnsigned(data[c+1],8) | Converters.LeftShiftAsUnsigned(data[c],0));

        c = c + 2;
        // Six blocks of 8 bytes fill offsets 2 to 49, which leaves c at 50 for FilterCount.
        for (int i=0; i < AdvCount;i++) {
            byte[] t = new byte[8];
            System.arraycopy(data, c, t, 0, t.length);
            c = c + t.length;
            Filter.add(new BLEAdvConfiguration(t));

        }

        FilterCount = data[c++];
        // Single bytes are sign-extended into the int fields, so a raw 0xC4 becomes -60; Convert's
        // byte cast restores 0xC4.
        IBrssi = data[c++];
        IBmajor = (short)(Converters.LeftShiftAsUnsigned(data[c],0) | Converters.LeftShiftAsUnsigned(data[c+1],8));
        c = c + 2;
        IBminor = (short)(Converters.LeftShiftAsUnsigned(data[c],0) | Converters.LeftShiftAsUnsigned(data[c+1],8));
        c = c + 2;
        ScanChannel = data[c++] ;
        ScanTimer =  data[c++] ;
    }


    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[58];
        int c=0;
        data[c++] =   (byte)AdvInterval;
        data[c++] =  (byte)(AdvInterval >> 8);

        // Each block's Convert yields 8 bytes, which keeps c in step with the parse layout; list
        // entries past AdvCount are not written.
        for (int i=0;i < AdvCount;i++)
        {
            byte[] tData = Filter.get(i).Convert();
            System.arraycopy(tData, 0, data, c, tData.length);
            c = c + tData.length;
        }

        data[c++] =   (byte)FilterCount;
        data[c++] =   (byte)IBrssi;
        data[c++] =   (byte)IBmajor;
        data[c++] =   (byte)(IBmajor >> 8);
        data[c++] =   (byte)IBminor;
        data[c++] =  (byte)(IBminor >> 8);
        data[c++] =  (byte)ScanChannel;
        data[c++] =  (byte)ScanTimer;

        return data;
    }
    public int AdvInterval;
    public List<BLEAdvConfiguration> Filter;
    public int FilterCount;
    public int IBrssi;
    public int IBmajor;
    public int IBminor;
    public int ScanChannel;
    public int ScanTimer;

    private final int ClassLength;
    /**
     * Fixed at six by both constructors.
     */
    private final int AdvCount;
}
