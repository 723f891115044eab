/*
 * Maps an infrared receiver configuration to a 20-byte block and back. Byte 0 is enable, byte 1
 * the protocol code, bytes 2-5 the LED blink settings, bytes 6-7 the expire time with the low byte
 * first, bytes 8-11 the Borda settings and bytes 12-19 the NEC settings. The nested settings
 * objects are given their own slices, so this class only cuts the block apart and joins it back at
 * fixed offsets. Both constructors create all three final nested objects.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BlinkSettings;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.BordaInfraredConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.InfraredProtocols;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.NECInfraredConfiguration;

public class IRReceiverConfiguration extends TagResponse {

    private final int ClassLength = 20;
    
    public boolean Enable;
    public InfraredProtocols Protocol;
    public final BlinkSettings LedBlinkSettings;
    public short ExpireTime;
    public final BordaInfraredConfiguration BordaInfraredSettings;
    public final NECInfraredConfiguration NECInfraredSettings;

    public IRReceiverConfiguration() {
        LedBlinkSettings = new BlinkSettings();
        BordaInfraredSettings = new BordaInfraredConfiguration();
        NECInfraredSettings = new NECInfraredConfiguration();
    }
    
    public IRReceiverConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        Enable = (data[0] & 0x01) != 0;
        
        // Codes 0, 1 and 2 map to NONE, NEC and BORDA; any other byte leaves Protocol null.
        if (data[1] == 0) {
            Protocol = InfraredProtocols.NONE;
        } else if (data[1] == 1) {
            Protocol = InfraredProtocols.NEC;
        } else if (data[1] == 2) {
            Protocol = InfraredProtocols.BORDA;
        }

        // Each slice is copied out at its fixed offset before it is handed to the nested
        // constructor.
        byte[] blink = new byte[4];
        System.arraycopy(data, 2, blink, 0, 4);
        LedBlinkSettings = new BlinkSettings(blink);

        ExpireTime = (short)((Converters.LeftShiftAsUnsigned(data[6], 0)) | (Converters.LeftShiftAsUnsigned(data[7], 8)));

        byte[] borda = new byte[4];
        System.arraycopy(data, 8, borda, 0, 4);

        byte[] nec = new byte[8];
        System.arraycopy(data, 12, nec, 0, 8);

        BordaInfraredSettings = new BordaInfraredConfiguration(borda);
        NECInfraredSettings = new NECInfraredConfiguration(nec);
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        data[0] = (byte)(((Enable) ? 1 : 0) << 0);

        // This is the reverse of the constructor's mapping. A null Protocol leaves byte 1 at zero,
        // the same as NONE.
        if (Protocol == InfraredProtocols.NONE) {
            data[1] = 0;
        } else if (Protocol == InfraredProtocols.NEC) {
            data[1] = 1;
        } else if (Protocol == InfraredProtocols.BORDA) {
            data[1] = 2;
        }

        byte[] blink = LedBlinkSettings.Convert();
        byte[] borda = BordaInfraredSettings.Convert();
        byte[] nec = NECInfraredSettings.Convert();

        // Each copy uses the nested array's own length, so blink must be 4 bytes, borda 4 and nec
        // 8 for the slices not to overlap or overrun the 20-byte block.
        System.arraycopy(blink, 0, data, 2, blink.length);

        data[6] = (byte)ExpireTime;
        data[7] = (byte)(ExpireTime >> 8);

        System.arraycopy(borda, 0, data, 8, borda.length);
        System.arraycopy(nec, 0, data, 12, nec.length);

        return data;
    }
    
}
