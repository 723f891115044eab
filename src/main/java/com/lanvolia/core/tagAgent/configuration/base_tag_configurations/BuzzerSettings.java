package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

/**
 * Class<br>
 * Type : Class including buzzer settings<br>
 */
public class BuzzerSettings extends TagResponse {

	//#region Fields

	private final int ClassLength = 6;

	//#endregion Fields

	//#region Properties

	/**
	 * Period of buzzer signal in nano second.<br>
	 * Type : Field<br>
	 */
	public int DutyCycle;

	/**
	 * Frequency of buzzer signal.<br>
	 * Type : Field<br>
	 */
	public int Frequency;

	/**
	 * Blink settings for buzzer action.<br>
	 * Type : Field<br>
	 */
	public final BlinkSettings BlinkSetting;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of BuzzerSettings Class
	 *
	 */
	public BuzzerSettings () {

		// BlinkSetting is final and always created, because Convert dereferences it.
		BlinkSetting = new BlinkSettings();

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public BuzzerSettings (byte[] data) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// The first two bytes form a little-endian word. Bits 15-12 are DutyCycle / 10 (0..15) and bits
		// 11-0 are Frequency (0..4095). For example, 0xF4, 0x31 gives word 0x31F4, so DutyCycle is
		// 30 and Frequency is 500.
		int s1 = Converters.LeftShiftAsUnsigned(data[0], 0);
		int s2 = Converters.LeftShiftAsUnsigned(data[1], 8);
		int i = s1 | s2;

		this.DutyCycle = (i >> 12) * 10;
		this.Frequency = (i & 0xFFF);

		// Bytes 2-5 are a nested 4-byte BlinkSettings block.
		byte[] subArray = new byte[4];

		System.arraycopy(data, 2, subArray, 0, subArray.length);

		BlinkSetting = new BlinkSettings(subArray);

	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];

		short operableFrequency = (short) this.Frequency;
		// DutyCycle is divided by 10 with rounding before it goes into bits 15-12, so 34 becomes
		// 3.
		operableFrequency |= Converters.LeftShiftAsUnsigned((DutyCycle + 5) / 10, 12);
		data[0] = (byte) (operableFrequency & 0xFF);
		data[1] = (byte) (operableFrequency >> 8);

		byte[] blinkSettings = this.BlinkSetting.Convert();

		System.arraycopy(blinkSettings, 0, data, 2, blinkSettings.length);

		return data;

	}

	//#endregion Override Methods

}
