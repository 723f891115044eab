/*
 * Decodes and encodes a 14-byte block as a list of IRLed settings, two bytes per LED, for seven
 * LEDs. The byte constructor builds the list in buffer order, and Convert walks the list and
 * copies each LED's two bytes into consecutive positions.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class IRLedConfiguration extends TagResponse {

    private final int ClassLength = 14;
    private final int MaxLedCount = 7;

    public List<IRLed> IRLedSettings;

    public IRLedConfiguration() {
        // MaxLedCount is only the initial capacity; the list can still grow past it.
        IRLedSettings = new ArrayList(MaxLedCount);
    }

    public IRLedConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        IRLedSettings = new ArrayList(MaxLedCount);

        // i steps through 0, 2, …, 12, giving seven IRLed entries built from the pairs (data[0],
        // data[1]) through (data[12], data[13]).
        for (int i = 0; i < ClassLength; i += 2) {
            IRLed irLed = new IRLed(data[i], data[i + 1]);
            IRLedSettings.add(irLed);
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        // Positions not filled stay zero; for example, with three LEDs in the list, bytes 6 to 13
        // are zero.
        byte[] data = new byte[ClassLength];
        int dataPos = 0;

        for (IRLed irLed : IRLedSettings) {
            byte[] ledData = irLed.Convert();
            System.arraycopy(ledData, 0, data, dataPos, 2);
            dataPos += 2;
        }

        return data;
    }
}
