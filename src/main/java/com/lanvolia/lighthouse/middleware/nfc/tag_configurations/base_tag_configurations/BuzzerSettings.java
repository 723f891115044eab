/*
 * Reads and writes 6 bytes of buzzer settings: a 16-bit word holding duty cycle and frequency,
 * followed by a 4-byte block that BlinkSettings decodes and encodes. The duty cycle travels in
 * steps of ten, so Convert rounds it.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class BuzzerSettings extends TagResponse
{
    private final int ClassLength = 6;

    public int DutyCycle;
    public int Frequency;
    public final BlinkSettings BlinkSetting;

    /**
     * The duty cycle and frequency start at 0, with a default BlinkSettings.
     */
    public BuzzerSettings(){
        BlinkSetting = new BlinkSettings();
    }

    public BuzzerSettings(byte[] buzSettings) throws Exception {
        if(buzSettings == null || buzSettings.length < ClassLength)
            throw new Exception("Data is missing");

        int index = 0;

        // The word is read low byte first: 0xE8, 0x53 give 0x53E8, that is duty cycle 50 and
        // frequency 1000.
        int config = Converters.LeftShiftAsUnsigned(buzSettings[index++], 0);
        config |= Converters.LeftShiftAsUnsigned(buzSettings[index++], 8);

        // The top 4 bits are the duty cycle in tens and the low 12 bits the frequency (0 to 4095).
        DutyCycle = (config >> 12) * 10;
        Frequency = config & 0x0FFF;
        byte[] blinkSetting = new byte[4];
        System.arraycopy(buzSettings, index, blinkSetting, 0, blinkSetting.length);
        BlinkSetting = new BlinkSettings(blinkSetting);
    }

    public byte[] Convert() throws Exception {
        byte[] ret = new byte[ClassLength];
        int index = 0;

        // Frequency is not masked, so it must stay within 0 to 4095, or its upper bits merge into
        // the duty bits. A DutyCycle of 155 or more rounds to 16 or more, which the short cast
        // cuts off.
        short config = (short)Frequency;
        // DutyCycle is rounded to tens before packing (47 packs as 5).
        config |= (short)Converters.LeftShiftAsUnsigned((DutyCycle + 5)/10, 12);
        ret[index++] = (byte)(config & 0xFF);
        ret[index++] = (byte)(config >> 8);
        byte[] conv = BlinkSetting.Convert();
        System.arraycopy(conv, 0, ret, index, conv.length);
        return ret;
    }
}
