/*
 * One infrared LED entry of two bytes: a power value and a protocol code, where 0, 1 and 2 map to
 * NONE, NEC and BORDA.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class IRLed extends TagResponse {
    private final int ClassLength = 2;

    public int Power;
    public InfraredProtocols Protocol;


    public IRLed() {
    }


    public IRLed(byte power, byte protocol) {
        // The signed byte widens here, so 0xC8 is kept as -56; the byte cast in Convert turns it
        // back into 0xC8.
        Power = power;

        // Any code other than 0, 1 or 2 leaves Protocol null.
        if (protocol == 0) {
            Protocol = InfraredProtocols.NONE;
        }

        if (protocol == 1) {
            Protocol = InfraredProtocols.NEC;
        }

        if (protocol == 2) {
            Protocol = InfraredProtocols.BORDA;
        }
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[2];

        data[0] = (byte) Power;

        // With a null Protocol none of these tests match, and byte 1 stays 0.
        if (Protocol == InfraredProtocols.NONE) {
            data[1] = (byte) 0;
        }

        if (Protocol == InfraredProtocols.NEC) {
            data[1] = (byte) 1;
        }

        if (Protocol == InfraredProtocols.BORDA) {
            data[1] = (byte) 2;
        }


        return data;
    }
}
