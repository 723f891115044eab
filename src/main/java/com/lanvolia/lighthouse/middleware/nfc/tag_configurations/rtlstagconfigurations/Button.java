/*
 * Describes one button by its number, with its enable flag, event flags and press time;
 * ButtonConfiguration packs these into a shared block and unpacks them again.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class Button extends TagResponse {

	/**
	 * ButtonConfiguration uses this number to choose the button's enable bit and its four-bit
	 * group in the event mask.
	 */
	public final int No;
	public boolean Enable;
	public boolean PressedEnable;
	public boolean ReleasedEnable;
	public boolean TimedPressEnable;
	public short PressTime;

	public Button(int no) {
		No = no;
	}

	public Button(int no, boolean enable, boolean pressedEnable, boolean releasedEnable, boolean timePressedEnable,
			short pressTime) {
		No = no;
		Enable = enable;
		PressedEnable = pressedEnable;
		ReleasedEnable = releasedEnable;
		TimedPressEnable = timePressedEnable;
		PressTime = pressTime;
	}
	
	/**
	 * Returns an empty array; a button's bytes come only from ButtonConfiguration.Convert.
	 */
	public byte[] Convert() throws Exception {
        return new byte[0];
    }

}
