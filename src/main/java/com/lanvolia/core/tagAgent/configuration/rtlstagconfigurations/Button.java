package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

/**
 * Flags for one button. No must be 0 to 3 so its enable bit and four event bits fit
 * ButtonConfiguration's masks.
 */
public class Button extends TagResponse {
    public final int No;

    public boolean Enable;

    public boolean PressedEnable;

    public boolean ReleasedEnable;

    public boolean TimedPressEnable;

    public short PressTime;

    /**
     * Constructor for Single Button
     * @param no Button No Zero Based!
     */
    public Button(int no) {
        // The other flags stay false and PressTime stays 0.
        this.No = no;
    }
    /**
     * Constructor for Single Button
     * @param no Button No Zero Based!
     * @param enable Button enabled?
     * @param pressedEnable Event pressed
     * @param releasedEnable Event released
     * @param timedPressEnable Event if pressed for the press time
     * @param pressTime Press time for timed event
     */
    public Button(int no, boolean enable, boolean pressedEnable, boolean releasedEnable, boolean timedPressEnable, short pressTime) {
        this.No = no;
        this.Enable = enable;
        this.PressedEnable = pressedEnable;
        this.ReleasedEnable = releasedEnable;
        this.TimedPressEnable = timedPressEnable;
        this.PressTime = pressTime;
    }
    @Override
    public byte[] Convert() throws Exception {
        // A button on its own encodes to nothing; ButtonConfiguration packs it.
        return new byte[0];
    }

}
