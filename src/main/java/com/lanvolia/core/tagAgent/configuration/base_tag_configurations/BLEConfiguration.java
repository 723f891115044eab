/*
 * Maps the BLE settings to a 58-byte payload: an advertising interval, six 8-byte advertisement
 * filters handled by BLEAdvConfiguration, then scan and beacon fields. Parsing and Convert walk
 * the same offsets with a running index.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.util.ArrayList;
import java.util.List;

public class BLEConfiguration extends TagResponse {
    private final int ClassLength = 58;
    private final int AdvCount = 6;

    public int AdvInterval;
    public List<BLEAdvConfiguration> Filter;
    public int FilterCount;
    public int IBrssi;
    public int IBmajor;
    public int IBminor;
    public int ScanChannel;
    public int ScanTimer;

    /**
     * Starts with an empty filter list. Convert reads exactly six entries, so six must be added
     * first or List.get throws.
     */
    public BLEConfiguration() {
        Filter = new ArrayList<>(AdvCount);
    }

    public BLEConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        Filter = new ArrayList<>(AdvCount);

        // Cast to short, so values of 0x8000 and above read as negative; Convert writes the same
        // bits back.
        AdvInterval = (short) ( Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8) );

        int index = 2;
        for (int i = 0; i < AdvCount; i++) {
            byte[] bytes = new byte[8];
            System.arraycopy(data, index, bytes, 0, bytes.length);
            index += bytes.length;
            Filter.add(new BLEAdvConfiguration(bytes));
        }

        // The first 2 + 6 × 8 = 50 bytes are the interval and filters. FilterCount follows at 50,
        // IBrssi at 51, IBmajor at 52-53, IBminor at 54-55, ScanChannel at 56 and ScanTimer at 57,
        // which matches the length of 58.
        FilterCount = data[index++];
        // Single bytes are sign-extended, so an RSSI byte of 0xC4 gives -60.
        IBrssi = data[index++];
        IBmajor = (short) ( Converters.LeftShiftAsUnsigned(data[index++], 0) |
                Converters.LeftShiftAsUnsigned(data[index++], 8) );
        IBminor = (short) ( Converters.LeftShiftAsUnsigned(data[index++], 0) |
                Converters.LeftShiftAsUnsigned(data[index++], 8) );
        ScanChannel = data[index++];
        ScanTimer = data[index++];
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] bytes = new byte[ClassLength];
        int index = 0;

        bytes[index++] = (byte)AdvInterval;
        bytes[index++] = (byte)(AdvInterval >> 8);

        for(int i = 0; i < AdvCount; i++) {
            byte[] tmp = Filter.get(i).Convert();
            System.arraycopy(tmp, 0, bytes, index, tmp.length);
            index += tmp.length;
        }

        bytes[index++] = (byte)FilterCount;
        bytes[index++] = (byte)IBrssi;
        bytes[index++] = (byte)IBmajor;
        bytes[index++] = (byte)(IBmajor >> 8);
        bytes[index++] = (byte)IBminor;
        bytes[index++] = (byte)(IBminor >> 8);
        bytes[index++] = (byte)ScanChannel;
        bytes[index++] = (byte)ScanTimer;

        return bytes;
    }
}
