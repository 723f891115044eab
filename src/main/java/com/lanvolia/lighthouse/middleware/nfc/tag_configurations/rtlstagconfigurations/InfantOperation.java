/*
 * Holds three beacon periods, for the stand-by, armed and alarmed states, and maps them to a
 * 6-byte block of three 16-bit values, each with the low byte first.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class InfantOperation extends TagResponse {

    private final int ClassLength = 6;
    
    public short StandByBeaconPeriod;
    public short ArmedBeaconPeriod;
    public short AlarmedBeaconPeriod;

    public InfantOperation() {
    }
    
    public InfantOperation(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Each pair of bytes is joined with the low byte first; for example 0xE8, 0x03 gives 1000.
        StandByBeaconPeriod = (short)((Converters.LeftShiftAsUnsigned(data[0], 0)) | (Converters.LeftShiftAsUnsigned(data[1], 8)));
        ArmedBeaconPeriod = (short)((Converters.LeftShiftAsUnsigned(data[2], 0)) | (Converters.LeftShiftAsUnsigned(data[3], 8)));
        AlarmedBeaconPeriod = (short)((Converters.LeftShiftAsUnsigned(data[4], 0)) | (Converters.LeftShiftAsUnsigned(data[5], 8)));
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        // The cast keeps the low 8 bits and the shift supplies the high 8, so all 16 bits are
        // written even for negative values.
        data[0] = (byte)StandByBeaconPeriod;
        data[1] = (byte)(StandByBeaconPeriod >> 8);
        data[2] = (byte)ArmedBeaconPeriod;
        data[3] = (byte)(ArmedBeaconPeriod >> 8);
        data[4] = (byte)AlarmedBeaconPeriod;
        data[5] = (byte)(AlarmedBeaconPeriod >> 8);

        return data;
    }
    
}
