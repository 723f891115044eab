/*
 * Packs up to four buttons into a six-byte record and unpacks it. Byte 0 is an enable mask indexed
 * by button number, and byte 1 is written as zero and skipped on read. Bytes 2-3 are a
 * low-byte-first event word, and bytes 4-5 hold one press time shared by all buttons.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.util.ArrayList;
import java.util.List;

public class ButtonConfiguration extends TagResponse {
    private final int MaxButtonCount = 4;
    private final int ClassLength = 6;
    public final List<Button> Buttons;

    /**
     * These are set only by the byte-array constructor; Convert uses its own local events value
     * and reads the button list instead.
     */
    private byte enable = 0;
    private short events = 0;
    private short pressTime = 0;

    public ButtonConfiguration(List<Button> buttons) throws Exception {
        if (buttons.toArray().length > MaxButtonCount){
            throw new Exception("Button count is too many!");
        }
        Buttons = buttons;
    }

    public ButtonConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < this.ClassLength) {
            throw new Exception("Data is missing");
        }

        Buttons = new ArrayList<Button>(MaxButtonCount);

        this.enable =  data[0];

        int shift = Converters.LeftShiftAsUnsigned(data[2], 0);
        int shift2 = Converters.LeftShiftAsUnsigned(data[3], 8);
        this.events = (short) (shift | shift2);
        shift = Converters.LeftShiftAsUnsigned(data[4], 0);
        shift2 = Converters.LeftShiftAsUnsigned(data[5], 8);
        this.pressTime = (short) (shift | shift2);

        // Only buttons whose enable bit is set are created, so the event bits of disabled buttons
        // are dropped, and every created button gets the same press time.
        for (int i = 0; i < 4; i++) {
            int btn_enable = this.enable >> i & 1;
            if (btn_enable == 1){
                Button b = new Button(i);
                b.Enable = true;
                // Addition binds tighter than the shift, and the shift tighter than &, so these
                // lines test bits i*4, i*4+1 and i*4+2.
                b.PressedEnable = (events >> (i * 4) + 0 & 1) == 1;
                b.ReleasedEnable = (events >> (i * 4) + 1 & 1) == 1;
                b.TimedPressEnable = (events >> (i * 4) + 2 & 1) == 1;
                b.PressTime = pressTime;
                Buttons.add(b);
            }
        }
    }
        @Override
    public byte[] Convert() throws Exception {
        if (Buttons == null){
            throw new Exception("Button list is invalid!");
        }
        if (Buttons.toArray().length > MaxButtonCount){
            throw new Exception("Button count is too many!");
        }
        byte[] data = new byte[ClassLength];
        Object[] list = Buttons.toArray();
        short events = 0;
        for (int i=0; i < list.length; i++)
        {
            // No must be 0 to 3 for its bits to fit byte 0 and the 16-bit event word. For example,
            // button 2 with pressed and timed press set gives data[0]=0x04 and events 0x0500, so
            // data[2]=0x00 and data[3]=0x05.
            int no = ((Button) list[i]).No;
            data[0] |= (byte) (this.Buttons.get(i).Enable ? 1 << no : 0);
            data[1] = (byte) 0;
            // Each button owns four event bits: pressed, released, timed press
            events|=(short) (this.Buttons.get(i).PressedEnable ? 1 << (no * 4) + 0 : 0);
            events|=(short) (this.Buttons.get(i).ReleasedEnable ? 1 << (no * 4) + 1 : 0);
            events|=(short) (this.Buttons.get(i).TimedPressEnable ? 1 << (no * 4) + 2 : 0);
            data[2] = (byte) events;
            data[3] = (byte) (events >> 8);
            // These bytes are overwritten on each pass, so the last listed button decides the
            // stored press time. An empty list yields six zero bytes.
            data[4] = (byte) (this.Buttons.get(i).PressTime);
            data[5] = (byte) (this.Buttons.get(i).PressTime >> 8);
        }
        return data;
    }
}
