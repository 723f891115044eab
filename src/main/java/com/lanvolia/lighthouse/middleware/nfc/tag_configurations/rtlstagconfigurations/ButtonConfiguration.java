/*
 * Packs up to four Button objects into a 6-byte block and back. Byte 0 has one enable bit per
 * button number, byte 1 is padding, bytes 2-3 are a 16-bit event mask with four bits per button,
 * and bytes 4-5 are one press time shared by all buttons. Decoding creates a Button only for each
 * set enable bit, so disabled buttons are absent from Buttons. Encoding places each button by its
 * No field, not by its position in the list.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class ButtonConfiguration extends TagResponse {

    private final int MaxButtonCount = 4;
    private final int ClassLength = 6;

    /**
     * These raw decoded values are set only by the byte constructor.
     */
    private byte enable = 0;
    private short events = 0;
    private short pressTime = 0;

    public final List<Button> Buttons;

    public ButtonConfiguration(List<Button> buttons) throws Exception {
        // buttons must not be null. The list is kept rather than copied, so later changes to it
        // show up in Convert.
        if (buttons.toArray().length > MaxButtonCount) {
            throw new Exception("Button count is too many!");
        }

        Buttons = buttons;
    }

    public ButtonConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        Buttons = new ArrayList<>(MaxButtonCount);

        enable = data[0];
        events = (short)((Converters.LeftShiftAsUnsigned(data[2], 0)) | (Converters.LeftShiftAsUnsigned(data[3], 8)));
        pressTime = (short)((Converters.LeftShiftAsUnsigned(data[4], 0)) | (Converters.LeftShiftAsUnsigned(data[5], 8)));

        for (int i = 0; i < MaxButtonCount; i++) {
            // Bit i of byte 0 enables button i; for example enable 0x05 yields buttons 0 and 2.
            int btn_enable = enable >> i & 0x01;

            if (btn_enable == 1) {
                Button b = new Button(i);
                b.Enable = true;
                // Button i's flags sit at bits 4i, 4i+1 and 4i+2 of events; for example button 2's
                // pressed flag is bit 8, the low bit of byte 3.
                b.PressedEnable = ((events >> (i * 4 + 0)) & 0x01) == 1;
                b.ReleasedEnable = ((events >> (i * 4 + 1)) & 0x01) == 1;
                b.TimedPressEnable = ((events >> (i * 4 + 2)) & 0x01) == 1;
                // Every decoded button gets the same press time, because the block stores only
                // one.
                b.PressTime = pressTime;

                Buttons.add(b);
            }
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        if (Buttons == null) {
            throw new Exception("Button list is invalid!");
        }

        if (Buttons.toArray().length > MaxButtonCount) {
            throw new Exception("Button count is too many!");
        }

        byte[] data = new byte[ClassLength];
        Object[] list =  Buttons.toArray();
        short events = 0;

        for (int i = 0; i < list.length; i++) {
            int no = ((Button)list[i]).No;

            // No must lie in 0-3 for its bits to fit within byte 0 and the 16-bit mask. A disabled
            // button still adds its event bits.
            data[0] |= (byte)(((Buttons.get(i).Enable) ? 1 : 0) << no);
            data[1] = 0; // Padding byte
            events |= (short)(((Buttons.get(i).PressedEnable) ? 1 : 0) << (no * 4 + 0));
            events |= (short)(((Buttons.get(i).ReleasedEnable) ? 1 : 0) << (no * 4 + 1));
            events |= (short)(((Buttons.get(i).TimedPressEnable) ? 1 : 0) << (no * 4 + 2));
            data[2] = (byte)events;
            data[3] = (byte)(events >> 8);
            // These bytes are rewritten on each pass, so the last button's PressTime is the one
            // stored.
            data[4] = (byte)Buttons.get(i).PressTime;
            data[5] = (byte)(Buttons.get(i).PressTime >> 8);
        }

        return data;
    }
}
