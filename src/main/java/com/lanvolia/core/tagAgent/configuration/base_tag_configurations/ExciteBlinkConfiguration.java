package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Class<br>
 * Type : Class including buzzer, vibration motor and blink settings<br>
 */
public class ExciteBlinkConfiguration extends TagResponse {

	//#region Fields

	private final int ClassLength = 22;

	private int _ledCount = 0;
	private int _rgbCount = 0;
	private boolean _hasRGB = false;
	private boolean _hasMotor = false;
	private boolean _hasBuzzer = false;

	//#endregion Fields

	//#region Properties

	/**
	 * Is red led open for 1st led<br>
	 * Type : Field<br>
	 */
	public boolean Red = false;

	/**
	 * Is green led open for 1st led<br>
	 * Type : Field<br>
	 */
	public boolean Green = false;

	/**
	 * Is vibration motor setting open for 1st led<br>
	 * Type : Field<br>
	 */
	public boolean Motor = false;

	/**
	 * Is buzzer setting open for 1st led<br>
	 * Type : Field<br>
	 */
	public boolean Buzzer = false;

	/**
	 * Is 1st rgb led open<br>
	 * Type : Field<br>
	 */
	public boolean FirstRGB = false;

	/**
	 * Is 2nd rgb led open<br>
	 * Type : Field<br>
	 */
	public boolean SecondRGB = false;

	private byte _code;

	/**
	 * RGB led settings<br>
	 * Type : Field<br>
	 */
	public final List<RGBSettings> RGBSetting;

	/**
	 * LED blink settings<br>
	 * Type : Field<br>
	 */
	public final List<BlinkSettings> BlinkSetting;

	/**
	 * Buzzer settings<br>
	 * Type : Field<br>
	 */
	public final BuzzerSettings BuzzerSetting;

	/**
	 * Vibration motor settings<br>
	 * Type : Field<br>
	 */
	public final VibrationMotorSettings MotorSetting;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of ExciteBlinkConfiguration Class
	 *
	 */
	public ExciteBlinkConfiguration(String exciteCode) throws Exception {

		// exciteCode must be a hex byte. Values from "80" to "FF" set the motor bit.
		_code = (byte) Integer.parseInt(exciteCode, 16);

		// Code layout: bit 7 is motor, bit 6 is buzzer, bits 5-4 are the RGB count and bits 2-0
		// are the plain LED count. For example, "20" gives two RGB LEDs and no plain LEDs.
		_hasMotor = (_code >> 7 & 0x01) != 0;
		_hasBuzzer = (_code >> 6 & 0x01) != 0;
		_ledCount = _code & 0x07;
		_rgbCount = (_code & 0x30) >> 4;

		// RGB LEDs and plain LEDs are mutually exclusive. A code such as "23" is rejected.
		if (_ledCount != 0 && _rgbCount != 0) {

			throw new Exception("Both RGB and Led count are bigger than zero!");

		}

		if (_rgbCount > 0) {

			_hasRGB = true;

		}

		// Each list holds one default entry per LED of its kind. The other list stays empty.
		this.RGBSetting = new ArrayList<>(_rgbCount);

		for (int i = 0; i < _rgbCount; i++) {

			RGBSettings rgbSetting = new RGBSettings();
			this.RGBSetting.add(rgbSetting);

		}

		this.BlinkSetting = new ArrayList<>(_ledCount);

		for (int i = 0; i < _ledCount; i++) {

			BlinkSettings blinkSetting = new BlinkSettings();
			this.BlinkSetting.add(blinkSetting);

		}

		// When the flag is absent the setting is null, so Convert checks _hasBuzzer and _hasMotor
		// before using it.
		if (_hasBuzzer) {

			BuzzerSetting = new BuzzerSettings();

		} else {

			BuzzerSetting = null;

		}
		if (_hasMotor) {

			MotorSetting = new VibrationMotorSettings();

		} else {

			MotorSetting = null;

		}

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public ExciteBlinkConfiguration (byte[] data) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		int offset = 0;

		// The 22-byte layout is: flags, an unused byte, blink block 1 (2-5), blink block 2 (6-9),
		// buzzer (10-15) and motor (16-21).
		byte exciteFlags = data[offset++];
		// Flag bit 4 decides whether both 4-byte blocks are read as RGB or as plain LED settings.
		this._hasRGB = (exciteFlags >> 4 & 0x01) != 0;

		byte skipped = data[offset++];

		byte[] blink1 = new byte[4];
		byte[] blink2 = new byte[4];

		byte[] buzzer = new byte[6];
		byte[] motor = new byte[6];

		System.arraycopy(data, offset, blink1, 0, blink1.length);

		offset = offset + blink1.length;

		System.arraycopy(data, offset, blink2, 0, blink2.length);

		offset = offset + blink2.length;

		System.arraycopy(data, offset, buzzer, 0, buzzer.length);

		offset = offset + buzzer.length;

		System.arraycopy(data, offset, motor, 0, motor.length);

		// Both branches always build exactly two entries and set the other list to null.
		if (_hasRGB) {

			FirstRGB = (exciteFlags & 0x01) != 0;
			SecondRGB = (exciteFlags & 0x02) != 0;
			this.RGBSetting = new ArrayList<>();
			this.RGBSetting.add(new RGBSettings(blink1));
			this.RGBSetting.add(new RGBSettings(blink2));
			this.BlinkSetting = null;

		} else {

			Red = (exciteFlags & 0x01) != 0;
			Green = (exciteFlags & 0x02) != 0;
			this.BlinkSetting = new ArrayList<>();
			this.BlinkSetting.add(new BlinkSettings(blink1));
			this.BlinkSetting.add(new BlinkSettings(blink2));
			this.RGBSetting = null;

		}

		Buzzer = (exciteFlags & 0x40) != 0;
		Motor = (exciteFlags & 0x80) != 0;
		_hasBuzzer = true;
		_hasMotor = true;

		// Buzzer and motor blocks are parsed whatever the flag bits say.
		this.BuzzerSetting = new BuzzerSettings(buzzer);
		this.MotorSetting = new VibrationMotorSettings(motor);

	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];

		int index = 0;

		// The flag byte uses the same bit layout that the byte constructor reads.
		if (_hasRGB) {

			data[index] |= FirstRGB ? 0x1 : 0;
			data[index] |= SecondRGB ? 2 : 0;
			data[index] |= 0x10;

		} else {

			data[index] |= Red ? 1 : 0;
			data[index] |= Green ? 2 : 0;

		}

		data[index] |= Buzzer ? 0x40 : 0;
		data[index] |= Motor ? 0x80 : 0;

		// Byte 1 stays zero.
		index = index + 2;
		byte[] tmp;

		if (_hasRGB) {

			// A missing entry in the active list is written as a zero block.
			tmp = this.RGBSetting.size() > 0 ? this.RGBSetting.get(0).Convert() : new byte[4];
			System.arraycopy(tmp, 0, data, index, tmp.length);
			// The second block starts at 2 + 4 = 6.
			index = tmp.length + 2;
			tmp = this.RGBSetting.size() > 1 ? this.RGBSetting.get(1).Convert() : new byte[4];
			System.arraycopy(tmp, 0, data, index, tmp.length);
			index = index + tmp.length;

		} else {

			byte[] tmp1;
			tmp1 = this.BlinkSetting.size() > 0 ? this.BlinkSetting.get(0).Convert() : new byte[4];
			System.arraycopy(tmp1, 0, data, index, tmp1.length);
			index = tmp1.length + 2;
			tmp1 = this.BlinkSetting.size() > 1 ? this.BlinkSetting.get(1).Convert() : new byte[4];
			System.arraycopy(tmp1, 0, data, index, tmp1.length);
			index = index + tmp1.length;

		}

		if (_hasBuzzer) {

			tmp = this.BuzzerSetting.Convert();
			System.arraycopy(tmp, 0, data, index, tmp.length);
			index = index + tmp.length;

		} else {

			// Without a buzzer its 6 bytes stay zero, so the motor block still starts at offset
			// 16.
			index = index + 6;

		}

		// Without a motor the last 6 bytes stay zero.
		if (_hasMotor) {

			tmp = this.MotorSetting.Convert();
			System.arraycopy(tmp, 0, data, index, tmp.length);

		}

		return data;

	}

	//#endregion Override Methods

}
