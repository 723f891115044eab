/*
 * Pairs one LED's power byte with an infrared protocol and encodes the pair as two bytes: the
 * power byte, then the protocol code (0 for NONE, 1 for NEC, 2 for BORDA).
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class IRLed extends TagResponse {
    private final int ClassLength = 2;

    public int Power;
    public InfraredProtocols Protocol;

    public IRLed() {
    }

    public IRLed(byte power, byte protocol) {
        // The signed byte is widened to int, so 0xC8 becomes -56; Convert's byte cast writes 0xC8
        // back.
        Power = power;
        // Codes other than 0, 1 or 2 match no branch and leave Protocol null.
        if (protocol == 0)
            Protocol = InfraredProtocols.NONE;
        if (protocol == 1)
            Protocol = InfraredProtocols.NEC;
        if (protocol == 2)
            Protocol = InfraredProtocols.BORDA;
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        int i = 0;
        data[i++] = (byte) Power;
        if (Protocol == InfraredProtocols.NONE)
            data[i++] = 0;
        if (Protocol == InfraredProtocols.NEC)
            data[i++] = 1;
        if (Protocol == InfraredProtocols.BORDA)
            data[i++] = 2;

        return data;
    }
}
