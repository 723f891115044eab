/*
 * Defines fixed integer IDs for the sensor device's parts, with one enum per part kind: humidity,
 * temperature, buttons and battery. Each ID packs the sensor device-type number shifted left 16,
 * the component number shifted left 8, and a per-instance index in the low bits. Because << binds
 * tighter than |, no parentheses are needed. Every enum maps an incoming int back to a constant
 * through a linear GetValue search and falls back to its Unknown constant, whose value is 255.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class SensorTag {
	private SensorTag() {
	}

	public enum Humidity {
		Main(DeviceTypes.Sensor.getNumVal() << 16 | Components.HUMIDITY.getNumVal() << 8 | 0),
		Unknown(255);

		private int numVal;

		private Humidity(int value) {
			this.numVal = value;
		}

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int value) {
			return this.numVal == value;
		}

		/**
		 * Scans values() in declaration order and returns the first exact match; any id that
		 * matches nothing yields Unknown, so callers never get null back.
		 */
		public static Humidity GetValue(int id) {
			Humidity[] values = values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].Compare(id)) {
					return values[i];
				}
			}
			return Unknown;
		}
	}

	public enum Temperature {
		Internal(DeviceTypes.Sensor.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 0),
		/**
		 * External differs from Internal only in the low index, so its value is Internal's value
		 * plus 1.
		 */
		External(DeviceTypes.Sensor.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 1),
		Unknown(255);

		private int numVal;

		private Temperature(int value) {
			this.numVal = value;
		}

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int value) {
			return this.numVal == value;
		}

		public static Temperature GetValue(int id) {
			Temperature[] values = values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].Compare(id)) {
					return values[i];
				}
			}
			return Unknown;
		}
	}

	public enum Button {
		Up(DeviceTypes.Sensor.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
		Down(DeviceTypes.Sensor.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
		Unknown(255);

		private int numVal;

		private Button(int value) {
			this.numVal = value;
		}

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int value) {
			return this.numVal == value;
		}

		public static Button GetValue(int id) {
			Button[] values = values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].Compare(id)) {
					return values[i];
				}
			}
			return Unknown;
		}
	}

	public enum Battery {
		Main(DeviceTypes.Sensor.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
		Unknown(255);

		private int numVal;

		private Battery(int value) {
			this.numVal = value;
		}

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int value) {
			return this.numVal == value;
		}

		public static Battery GetValue(int id) {
			Battery[] values = values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].Compare(id)) {
					return values[i];
				}
			}
			return Unknown;
		}
	}
}
