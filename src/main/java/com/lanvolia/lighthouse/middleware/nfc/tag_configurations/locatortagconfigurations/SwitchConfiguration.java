/*
 * Maps a switch's enable flag and its on and off event flags to a 2-byte block. Bit 0 of byte 0
 * holds enable, and bits 0 and 1 of byte 1 hold the two events.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class SwitchConfiguration extends TagResponse {

	private final int ClassLength = 2;

	public boolean Enable;
	public boolean EnableOnEvent;
	public boolean EnableOffEvent;

	public SwitchConfiguration() {
	}

	public SwitchConfiguration(byte[] data) throws Exception {
		if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

		Enable = (data[0] & 0x01) != 0;
		EnableOnEvent = (data[1] & 0x01) != 0;
		EnableOffEvent = (data[1] & 0x02) != 0;
	}

	public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        data[0] = (byte)((Enable ? 1 : 0) << 0);
		// data[1] starts at zero, so each flag is OR-ed into its own bit; both events on gives
		// 0x03.
		data[1] = (byte)((data[1]) | ((byte) ((EnableOnEvent ? 1 : 0) << 0)));
		data[1] = (byte)((data[1]) | ((byte) ((EnableOffEvent ? 1 : 0) << 1)));

        return data;
    }

}
