/*
 * Converts vibration-motor settings to and from a 6-byte block. The block holds a little-endian
 * 16-bit word, with the duty cycle in its top 4 bits in steps of 10 and the frequency in its low
 * 12 bits, followed by a 4-byte blink setting handled by BlinkSettings.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class VibrationMotorSettings extends TagResponse {
    private final int ClassLength = 6;

    public int DutyCycle;
    public int Frequency;
    public final BlinkSettings BlinkSetting;

    public VibrationMotorSettings() {
        BlinkSetting = new BlinkSettings();
    }

    public VibrationMotorSettings(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int iteratorIndex = 0;

        short alarmValue = (short) (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0) | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 1], 8));
        iteratorIndex += 2;
        // Word 0x53E8 gives duty nibble 5 (DutyCycle 50) and frequency 1000.
        DutyCycle = Converters.RightShiftAsUnsigned(alarmValue, 12) * 10;
        // The frequency takes the low 12 bits, 0 to 4095.
        Frequency = alarmValue & 0xFFF;
        byte[] tmp = new byte[4];
        System.arraycopy(data, iteratorIndex, tmp, 0, tmp.length);
        BlinkSetting = new BlinkSettings(tmp);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int iteratorIndex = 0;

        // Frequency must stay within 0–4095, since any higher bits would mix with the duty nibble.
        short alarmValue = (short) Frequency;
        // Adding 5 before dividing rounds to the nearest step, so a DutyCycle of 45 stores nibble
        // 5 and 44 stores 4.
        alarmValue |= (short) Converters.LeftShiftAsUnsigned(((DutyCycle + 5) / 10), 12);
        data[iteratorIndex++] = (byte) (alarmValue & 0xFF);
        data[iteratorIndex++] = (byte) (alarmValue >> 8);
        // The blink block is copied to offset 2 and must be at most 4 bytes long to fit.
        byte[] tmp = BlinkSetting.Convert();
        System.arraycopy(tmp, 0, data, iteratorIndex, tmp.length);

        return data;
    }
}
