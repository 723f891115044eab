package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.definitions.BLEFilterTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 *         byte    Name                                Type      Size
 *         +--+-----+-------------------------------+---------+
 *         |0 |       FilterBy                      |Byte     |1 Byte
 *         |1 |        FilterLength                 |Byte     |1 Byte
 *         |2 |        Filter Byte                 |Byte     |1 Byte
 *         |3 |        Filter Byte                 |Byte     |1 Byte
 *         |4 |        Filter Byte                 |Byte     |1 Byte
 *         |5 |        Filter Byte                 |Byte     |1 Byte
 *         |6 |          Filter Byte               |Byte     |1 Byte
 *         |7 |         Filter Byte                |Byte     |1 Byte
 *
 *         8 BYTES
 *          <summary>
 * The Bluetooth LE Advertisement Configuration
 * </summary>
 * <remarks>
 * The Total Serialized Size of the Object is <b>8 byte</b>
 * </remarks>
 */

public class BLEAdvConfiguration extends TagResponse // 8 Byte
{
    /**
     * Filter starts empty and FilterBy stays null, so FilterBy must be set before Convert.
     */
    public BLEAdvConfiguration()
    {
        ClassLength = 8;
        Filter = new ArrayList<Byte>();
    }




    public BLEAdvConfiguration(byte[] data) throws Exception {
        ClassLength = 8;
        // Null or shorter input throws, but longer input is accepted.
        if (data == null || data.length < ClassLength)
        {
            throw new Exception("Data is missing");
        }

        Filter = new ArrayList<Byte>();
        int c=0;
        FilterBy = BLEFilterTypes.GetValue( data[c++]);
        // Read as a signed byte, so 0xFF becomes -1. It does not limit how many filter bytes are
        // kept.
        FilterLength =  data[c++] ;
        // Takes every byte from index 2 to the end: six for 8-byte input, more if data is longer.
        for (int i=2;i < data.length;i++)
            Filter.add(data[i]);
    }


    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[8];
        int c=0;
        data[c++] = (byte)FilterBy.getNumVal();
        data[c++] = (byte)FilterLength;
        // Filter may hold at most 6 bytes, or the write runs past the array. Fewer bytes leave the
        // tail zero.
        for (int i=0;i < Filter.size();i++)
            data[2 + i] = Filter.get(i);
        return data;
    }

    public BLEFilterTypes FilterBy;
    public int FilterLength;
    public List<Byte> Filter;

    private final int ClassLength;
}
