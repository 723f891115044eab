/*
 * Converts an infrared receiver setup to and from a 20-byte record that nests other settings. Byte
 * 0 holds the enable flag in bit 0 and byte 1 the protocol code. Bytes 2-5 hold LED blink
 * settings, bytes 6-7 a low-byte-first expire time, bytes 8-11 Borda settings and bytes 12-19 NEC
 * settings. The byte constructor hands these slices to the nested parsers, and Convert copies each
 * nested object's bytes back to the same offsets.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BlinkSettings;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.BordaInfraredConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.InfraredProtocols;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.NECInfraredConfiguration;
import com.lanvolia.core.tagAgent.converter.Converters;

public class IRReceiverConfiguration extends TagResponse {

    final private int ClassLength = 20;

    /**
     * The nested settings are final, so callers edit them in place rather than replace them.
     */
    final public BlinkSettings LedBlinkSettings;

    final public BordaInfraredConfiguration BordaInfraredSettings;

    final public NECInfraredConfiguration NECInfraredSettings;

    public boolean Enable;

    public InfraredProtocols Protocol;

    public short ExpireTime;

    /**
     * This leaves Protocol null, Enable false and ExpireTime zero, so Convert then writes protocol
     * byte 0.
     */
    public IRReceiverConfiguration() {
        this.LedBlinkSettings = new BlinkSettings();
        this.BordaInfraredSettings = new BordaInfraredConfiguration();
        this.NECInfraredSettings = new NECInfraredConfiguration();
    }

    public IRReceiverConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Only bit 0 counts; the other bits of byte 0 are ignored.
        this.Enable = (data[0] & 1) != 0;

        // A protocol code other than 0, 1 or 2 leaves Protocol null.
        if (data[1] == 0) {
            this.Protocol = InfraredProtocols.NONE;
        } else if (data[1] == 1) {
            this.Protocol = InfraredProtocols.NEC;
        } else if (data[1] == 2) {
            this.Protocol = InfraredProtocols.BORDA;
        }

        byte[] blink = new byte[4];
        System.arraycopy(data, 2, blink, 0, 4);
        this.LedBlinkSettings = new BlinkSettings(blink);
        int shift = Converters.LeftShiftAsUnsigned(data[6], 0);
        int shift2 = Converters.LeftShiftAsUnsigned(data[7], 8);
        this.ExpireTime = (short) (shift | shift2);

        byte[]borda = new byte[4];
        System.arraycopy(data, 8, borda, 0, 4);
        byte[] nec = new byte[8];
        System.arraycopy(data, 12, nec, 0, 8);
        this.BordaInfraredSettings = new BordaInfraredConfiguration(borda);
        this.NECInfraredSettings = new NECInfraredConfiguration(nec);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        data[0] = (byte) (this.Enable ? 1 : 0);
        // A null Protocol matches no branch and leaves byte 1 at its zero default.
        if (this.Protocol == InfraredProtocols.NONE) {
            data[1] = (byte) 0;
        } else if (this.Protocol == InfraredProtocols.NEC) {
            data[1] = (byte) 1;
        } else if (this.Protocol == InfraredProtocols.BORDA) {
            data[1] = (byte) 2;
        }
        byte[] blink = this.LedBlinkSettings.Convert();
        byte[] borda = this.BordaInfraredSettings.Convert();
        byte[] nec = this.NECInfraredSettings.Convert();

        // The fixed offsets assume nested outputs of 4, 4 and 8 bytes, the sizes the byte
        // constructor slices. An NEC output longer than 8 bytes would run past the 20-byte array
        // and make arraycopy throw.
        System.arraycopy(blink, 0, data, 2, blink.length);
        data[6] = (byte) this.ExpireTime;
        data[7] = (byte) (this.ExpireTime >> 8);
        System.arraycopy(borda, 0, data, 8, borda.length);
        System.arraycopy(nec, 0, data, 12, nec.length);
        return data;
    }
}
