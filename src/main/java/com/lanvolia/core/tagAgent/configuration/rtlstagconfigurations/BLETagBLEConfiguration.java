/*
 * Decodes and re-encodes a fixed 10-byte BLE settings record for a tag. The constructor parses a
 * byte array into public fields, callers may change them, and Convert writes them back in the same
 * byte order.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.RadioPowerConfig;
import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class BLETagBLEConfiguration extends TagResponse {
    final private int ClassLength = 10;

    public short ConnectionInterval;

    public short NormalInterval;

    public byte AlertTimeout;

    public byte CordCutTimeout;

    public byte ConnectionTimeout;

    public byte AdvertisingChannel;

    public RadioPowerConfig AdvertisingTxPower;

    public RadioPowerConfig ConnectionTxPower;

    public BLETagBLEConfiguration(byte[] data) throws Exception {
        // Arrays longer than ten bytes are accepted, and bytes past index 9 are ignored.
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Each interval is a two-byte field with the low byte first, the order Convert writes. For
        // example, bytes 0x40, 0x01 give 0x0140 (320).
        int shift = Converters.LeftShiftAsUnsigned(data[0], 0);
        int shift2 = Converters.LeftShiftAsUnsigned(data[1], 8);
        this.ConnectionInterval = (short) (shift | shift2);
        shift = Converters.LeftShiftAsUnsigned(data[2], 0);
        shift2 = Converters.LeftShiftAsUnsigned(data[3], 8);
        this.NormalInterval = (short) (shift | shift2);
        this.AlertTimeout = data[4];
        this.CordCutTimeout = data[5];
        this.ConnectionTimeout = data[6];
        this.AdvertisingChannel = data[7];
        this.AdvertisingTxPower = RadioPowerConfig.GetValue(data[8]);
        this.ConnectionTxPower = RadioPowerConfig.GetValue(data[9]);
    }

    @Override
    public byte[] Convert() throws Exception {
        // Casting a short to byte keeps its low eight bits, and >> 8 yields the high byte. Both
        // power fields must be set, since getNumVal is called on each.
        byte[] conf = {
                (byte) this.ConnectionInterval,
                (byte) (this.ConnectionInterval >> 8),
                (byte) this.NormalInterval,
                (byte) (this.NormalInterval >> 8),
                this.AlertTimeout,
                this.CordCutTimeout,
                this.ConnectionTimeout,
                this.AdvertisingChannel,
                (byte) this.AdvertisingTxPower.getNumVal(),
                (byte) this.ConnectionTxPower.getNumVal()
        };

        return conf;
    }
}
