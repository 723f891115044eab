/*
 * Converts vibration motor settings to and from 6 bytes: a 16-bit word stored low byte first, with
 * the duty cycle in its top 4 bits and the frequency in its low 12, followed by a 4-byte blink
 * block that BlinkSettings handles.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class VibrationMotorSettings  extends TagResponse {
    public int Frequency;
    public int DutyCycle;
    public final BlinkSettings BlinkSetting;
    private final int ClassLength = 6;
    public VibrationMotorSettings() {
        BlinkSetting = new BlinkSettings();
    }
    public VibrationMotorSettings(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Example: 0xF4 0x31 gives 0x31F4, so DutyCycle is 3 * 10 = 30 and Frequency is 0x1F4 = 500.
        short operationFrequency = (short)( Converters.LeftShiftAsUnsigned(data[0],0) | Converters.LeftShiftAsUnsigned(data[1], 8));

        // The duty cycle is stored in tens of percent, so the top nibble is multiplied by 10.
        DutyCycle = (int)Converters.RightShiftAsUnsigned(operationFrequency, 12) * 10;
        Frequency = operationFrequency & 0x0FFF;
        byte[] blinkSettings = new byte[4];
        System.arraycopy(data, 2, blinkSettings, 0, blinkSettings.length);
        BlinkSetting = new BlinkSettings(blinkSettings);
    }

    public byte[] Convert() throws Exception {
        byte[] data = new byte[6];
        short operationFreq = (short) Frequency;
        // DutyCycle is rounded to the nearest ten before packing: 34 gives (34+5)/10 = 3 and 35
        // gives 4. Frequency is not masked, so it must stay below 4096 to keep out of the duty
        // bits.
        operationFreq = (short) (Converters.LeftShiftAsUnsigned(( DutyCycle + 5) / 10, 12) | operationFreq);
        data[0] = (byte) (operationFreq & 0x00FF);
        // The low byte goes first, matching the order used when reading.
        data[1] = (byte) (operationFreq >> 8);
        byte[] blinkSettingsBytes = BlinkSetting.Convert();
        System.arraycopy(blinkSettingsBytes, 0, data, 2, blinkSettingsBytes.length);
        return data;
    }
}
