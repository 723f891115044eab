/*
 * Reads and writes settings for up to seven infrared LEDs as 14 bytes, two per LED in order, with
 * IRLed handling each pair.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class IRLedConfiguration extends TagResponse {

    private final int ClassLength = 14;
    private final int MaxLedCount = 7;
    public List<IRLed> IRLedSettings;

    public IRLedConfiguration() {
        // An empty list is allowed; Convert then returns 14 zero bytes.
        IRLedSettings = new ArrayList < IRLed > (MaxLedCount);
    }
    public IRLedConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        this.IRLedSettings = new ArrayList<IRLed > (MaxLedCount);

        // Walks only the first 14 bytes; any further bytes are ignored.
        for (int i = 0; i < ClassLength; i += 2) {
            IRLed led = new IRLed(data[i], data[i + 1]);
            IRLedSettings.add(led);
        }
    }

    public byte[] Convert() throws Exception {
        // The output is fixed at 14 bytes: fewer than seven LEDs leave trailing zeros, and an
        // eighth LED overruns the array and throws.
        byte[] data = new byte[14];

        int offset = 0;
        for (IRLed led: IRLedSettings) {
            System.arraycopy(led.Convert(), 0, data, offset, 2);
            offset += 2;
        }
        return data;
    }

}
