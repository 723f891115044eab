/*
 * Models a tag's LED, RGB, buzzer and vibration-motor signalling in a 22-byte frame: byte 0 holds
 * flags, bytes 2 to 9 hold two four-byte light blocks, bytes 10 to 15 the buzzer block and bytes
 * 16 to 21 the motor block. The string constructor builds empty settings sized from a hex
 * capability code, and the byte constructor parses a frame. Convert writes the RGB list or the
 * blink list depending on _hasRGB. It writes the buzzer and motor blocks only when those settings
 * exist.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class ExciteBlinkConfiguration extends TagResponse{
    private final int ClassLength = 22;

    /**
     * These are decoded from the excite code or the frame. _hasRGB picks which light list Convert
     * writes, and _hasBuzzer and _hasMotor decide whether those blocks are written.
     */
    private int _ledCount = 0;
    private int _rgbCount = 0;
    private boolean _hasRGB = false;
    private boolean _hasMotor = false;
    private boolean _hasBuzzer = false;

    /**
     * Convert writes these into byte 0. Red and Green share bits 0 and 1 with FirstRGB and
     * SecondRGB, and _hasRGB decides which pair is used. The string constructor leaves them all
     * false.
     */
    public boolean Red = false;
    public boolean Green = false;
    public boolean Motor = false;
    public boolean Buzzer = false;
    public boolean FirstRGB = false;
    public boolean SecondRGB = false;

    private byte _code;

    public final List<RGBSettings> RGBSetting;
    public final List<BlinkSettings> BlinkSetting;
    public final BuzzerSettings BuzzerSetting;
    public final VibrationMotorSettings MotorSetting;

    /**
     * Sets the internal configuration but not the remote ExciteBlink configuration
     */
    public ExciteBlinkConfiguration(String exciteCode) throws Exception {
        // exciteCode is parsed as a hex value and kept as its low byte, so values up to FF
        // (including the motor bit) are accepted.
        _code = (byte) Integer.parseInt(exciteCode, 16);

        // Bit 7 marks a motor, bit 6 a buzzer, bits 4 and 5 hold the RGB count and bits 0 to 2 the
        // LED count. For "C2" (binary 1100 0010), motor and buzzer are present, _ledCount is 2 and
        // _rgbCount is 0.
        _hasMotor = ((_code >> 7) & 1) > 0;
        _hasBuzzer = ((_code >> 6) & 1) > 0;
        _ledCount = _code & 0x7;
        _rgbCount = (_code & 0x30) >> 4;

        // A code cannot describe both plain LEDs and RGB lights, because both would fill the same
        // two light blocks of the frame.
        if(_ledCount != 0 && _rgbCount != 0){
            throw new Exception("Both RGB and Led count are bigger than zero!");
        }

        if(_rgbCount > 0){
            _hasRGB = true;
        }

        // Both lists are created here and one may be empty. Convert then writes a zero block for
        // each missing entry.
        RGBSetting = new ArrayList<RGBSettings>(_rgbCount);
        {
            for(int i = 0; i < _rgbCount; i++){
                RGBSettings r = new RGBSettings();
                RGBSetting.add(r);
            }
        }

        BlinkSetting = new ArrayList<BlinkSettings>(_ledCount);
        for(int i = 0; i < _ledCount; i++){
            BlinkSettings b = new BlinkSettings();
            BlinkSetting.add(b);
        }

        if(_hasBuzzer){
            BuzzerSetting = new BuzzerSettings();
        } else {
            BuzzerSetting = null;
        }

        if(_hasMotor){
            MotorSetting = new VibrationMotorSettings();
        } else {
            MotorSetting = null;
        }
    }

    /**
     * Both settings objects are always built here, so _hasBuzzer and _hasMotor are set and
     * Convert on a parsed instance writes the buzzer and motor blocks back.
     */
    public ExciteBlinkConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        int offset = 0;
        int index = offset;

        // In a parsed frame, bit 4 of the flag byte selects RGB mode. That bit decides which list
        // is filled and whether bits 0 and 1 become FirstRGB/SecondRGB or Red/Green.
        byte exciteFlags = data[index++];
        _hasRGB = ((exciteFlags >> 4) & 0x1) > 0;

        byte b = data[index++];
        byte[] blink1 = new byte[4];
        byte[] blink2 = new byte[4];
        byte[] buzzer = new byte[6];
        byte[] motor = new byte[6];

        // The blocks sit at fixed offsets: blink1 from byte 2, blink2 from 6, buzzer from 10 and
        // motor from 16, ending at byte 21 of the 22-byte frame.
        System.arraycopy(data, index, blink1, 0, blink1.length);
        index += blink1.length;

        System.arraycopy(data, index, blink2, 0, blink2.length);
        index += blink2.length;

        System.arraycopy(data, index, buzzer, 0, buzzer.length);
        index += buzzer.length;

        System.arraycopy(data, index, motor, 0, motor.length);

        // The list not chosen is left null, so callers must check which mode applies before
        // reading it. Convert only touches the chosen list.
        if (_hasRGB) {
            FirstRGB = (exciteFlags & 0x1) > 0;
            SecondRGB = (exciteFlags & 0x2) > 0;

            RGBSetting = new ArrayList<>();
            RGBSetting.add(new RGBSettings(blink1));
            RGBSetting.add(new RGBSettings(blink2));
            BlinkSetting = null;

        } else {
            Red = (exciteFlags & 0x1) > 0;
            Green = (exciteFlags & 0x2) > 0;

            BlinkSetting = new ArrayList<>();
            BlinkSetting.add(new BlinkSettings(blink1));
            BlinkSetting.add(new BlinkSettings(blink2));
            RGBSetting = null;
        }

        Buzzer = (exciteFlags & 0x40) > 0;
        Motor = (exciteFlags & 0x80) > 0;

        BuzzerSetting = new BuzzerSettings(buzzer);
        MotorSetting = new VibrationMotorSettings(motor);
        _hasBuzzer = true;
        _hasMotor = true;
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        int index = 0;

        if (_hasRGB) {
            data[index] |= (FirstRGB ? 0x1 : 0x0);
            data[index] |= (SecondRGB ? 0x2 : 0x0);
            data[index] |= 0x10;
        } else {
            data[index] |= (Red ? 0x1 : 0x0);
            data[index] |= (Green ? 0x2 : 0x0);
        }

        data[index] |= (Buzzer ? 0x40 : 0x0);
        data[index] |= (Motor ? 0x80 : 0x0);
        index += 2;

        byte[] tmp;

        // A missing entry in the selected list is written as a zero block; the frame holds only
        // two blocks, so further entries do not fit.
        if (_hasRGB) {
            tmp = RGBSetting.size() > 0 ? RGBSetting.get(0).Convert() : new byte[4];
            System.arraycopy(tmp,
                    0,
                    data,
                    index,
                    tmp.length);
            // The position after the first block is reset from the frame start. With four-byte
            // blocks, index becomes 6, and then 10 after the second block.
            index = 2 + tmp.length;

            tmp = RGBSetting.size() > 1 ? RGBSetting.get(1).Convert() : new byte[4];
            System.arraycopy(tmp,
                    0,
                    data,
                    index,
                    tmp.length);
            index += tmp.length;
        } else {
            tmp = BlinkSetting.size() > 0 ? BlinkSetting.get(0).Convert() : new byte[4];
            System.arraycopy(tmp,
                    0,
                    data,
                    index,
                    tmp.length);
            index = 2 + tmp.length;

            tmp = BlinkSetting.size() > 1 ? BlinkSetting.get(1).Convert() : new byte[4];
            System.arraycopy(tmp,
                    0,
                    data,
                    index,
                    tmp.length);
            index += tmp.length;
        }

        if (_hasBuzzer) {
            tmp = BuzzerSetting.Convert();
            System.arraycopy(tmp,
                    0,
                    data,
                    index,
                    tmp.length);
            index += tmp.length;
        } else {
            // Without buzzer settings, the six-byte buzzer slot stays zero and is skipped, so the
            // motor block still starts at byte 16.
            index += 6;
        }

        if (_hasMotor) {
            tmp = MotorSetting.Convert();
            System.arraycopy(tmp,
                    0,
                    data,
                    index,
                    tmp.length);
        }

        return data;
    }
}
