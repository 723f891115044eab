/*
 * Holds three beacon periods, for standby, armed and alarmed states, and converts them to and from
 * a six-byte record. Each period takes two bytes with the low byte first.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class InfantOperation extends TagResponse {
    final private int ClassLength = 6;
    public short StandByBeaconPeriod;
    public short ArmedBeaconPeriod;
    public short AlarmedBeaconPeriod;

    /**
     * All periods start at zero, so Convert on a fresh object returns six zero bytes.
     */
    public InfantOperation() {

    }

    public InfantOperation(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }
        // Bytes past index 5 are ignored. For example, bytes 0xE8, 0x03 give 0x03E8 (1000). Values
        // above 32767 are held as negative shorts, but Convert writes back the same two bytes.
        int shift = Converters.LeftShiftAsUnsigned(data[0], 0);
        int shift2 = Converters.LeftShiftAsUnsigned(data[1], 8);
        this.StandByBeaconPeriod = (short) (shift | shift2);
        shift = Converters.LeftShiftAsUnsigned(data[2], 0);
        shift2 = Converters.LeftShiftAsUnsigned(data[3], 8);
        this.ArmedBeaconPeriod = (short) (shift | shift2);
         shift = Converters.LeftShiftAsUnsigned(data[4], 0);
         shift2 = Converters.LeftShiftAsUnsigned(data[5], 8);
        this.AlarmedBeaconPeriod = (short) (shift | shift2);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = {
                (byte) this.StandByBeaconPeriod,
                (byte) (this.StandByBeaconPeriod>>8),
                (byte)this.ArmedBeaconPeriod,
                (byte) (this.ArmedBeaconPeriod>>8),
                (byte)this.AlarmedBeaconPeriod,
                (byte)(this.AlarmedBeaconPeriod>>8)
        };

        return data;
    }
}
