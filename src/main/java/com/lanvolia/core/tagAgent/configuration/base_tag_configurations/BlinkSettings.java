package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

/**
 * Class<br>
 * Type : Class including settings about blink<br>
 */
public class BlinkSettings extends TagResponse {

	//#region Statics

	private static byte BLINK_PERIOD_COUNT_MASK = 0x7F;

	private static byte BLINK_POLARITY_OFF = (byte) 0x80;

	private static byte BLINK_TIME_MASK = 0x7F;

	private static byte BLINK_TIME_100MS = (byte) 0x80;

	//#endregion Statics

	//#region Fields

	private final int ClassLength = 4;

	//#endregion Fields

	//#region Properties

	/**
	 * Number of times the blink will be executed.<br>
	 * Type : Field<br>
	 */
	public int PeriodCount;

	/**
	 * Is inverse polarity enabled in blink sequence. True=Polarity Off<br>
	 * Type : Field<br>
	 */
	public boolean PolarityOff;

	/**
	 * The time period of light on at one cycle(in milliseconds).<br>
	 * Type : Field<br>
	 */
	public int OnPeriod;

	/**
	 * The time period of light off at one cycle(in milliseconds).<br>
	 * Type : Field<br>
	 */
	public int OffPeriod;

	/**
	 * Delay of blink start after package reception(in milliseconds).<br>
	 * Type : Field<br>
	 */
	public int StartDelay;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of BlinkSettings Class
	 *
	 */
	public BlinkSettings () {

	}

	//#endregion Constructor

	//#region Private Methods

	private static int ConvertBlinkTimeReverse (int time) {

		// Time byte layout: the top bit picks 100 ms units, otherwise 10 ms, and the low 7 bits
		// hold the count. For example, 0x85 gives 500 ms and 0x05 gives 50 ms.
		if ((BLINK_TIME_100MS & time) != 0) {

			return (BLINK_TIME_MASK & time) * 100;

		} else {

			return (BLINK_TIME_MASK & time) * 10;

		}

	}

	/**
	 * Times up to 1270 ms (127 × 10) are stored in 10 ms units, rounded to the nearest unit.
	 * Longer times use 100 ms units with the top bit set. For example, 1234 becomes 123 (0x7B),
	 * and 2000 becomes 20 | 0x80 (0x94).
	 */
	private static byte ConvertBlinkTime (int time) {

		byte data;

		if (time <= BLINK_TIME_MASK * 10) {

			data = (byte) ((time + 5) / 10);

		} else {

			data = (byte) (((time + 50) / 100) | BLINK_TIME_100MS);

		}

		return data;

	}

	//#endregion Private Methods

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public BlinkSettings (byte[] data) throws Exception {

		// The 4-byte layout is: period count and polarity, on time, off time, start delay. Bytes
		// past the fourth are ignored.
		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// Byte 0 holds the period count (0..127) in its low 7 bits, with the polarity flag in bit
		// 7.
		this.PeriodCount = (byte) (data[0] & BLINK_PERIOD_COUNT_MASK);
		this.PolarityOff = (data[0] & BLINK_POLARITY_OFF) != 0;
		this.OnPeriod = ConvertBlinkTimeReverse(data[1]);
		this.OffPeriod = ConvertBlinkTimeReverse(data[2]);
		this.StartDelay = ConvertBlinkTimeReverse(data[3]);

	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];

		// A PeriodCount above 127 keeps only its low 7 bits, so it can never set the polarity bit.
		data[0] = (byte) (PeriodCount & BLINK_PERIOD_COUNT_MASK);

		if (PolarityOff) {

			data[0] |= BLINK_POLARITY_OFF;

		}

		data[1] = ConvertBlinkTime(this.OnPeriod);
		data[2] = ConvertBlinkTime(this.OffPeriod);
		data[3] = ConvertBlinkTime(this.StartDelay);

		return data;

	}

	//#endregion Override Methods

}
