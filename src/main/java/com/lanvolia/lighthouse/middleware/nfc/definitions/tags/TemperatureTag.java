/*
 * Holds the same kind of packed part IDs as the other tag definitions, but built on the
 * temperature device type: device type shifted left 16, component number shifted left 8, and the
 * index in the low bits. Button, Battery and Temperature each resolve an int with GetValue,
 * returning Unknown (255) when no constant matches exactly.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class TemperatureTag {
	private TemperatureTag() {
	}

	public enum Button {
		/**
		 * Up and Down share the device and component bits and differ only in the low index, 0
		 * versus 1.
		 */
		Up(DeviceTypes.Temperature.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
		Down(DeviceTypes.Temperature.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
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
		Main(DeviceTypes.Temperature.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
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

		/**
		 * values() returns a fresh array on each call, so each lookup allocates and then walks
		 * every constant, Unknown included.
		 */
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

	public enum Temperature {


		Internal(DeviceTypes.Temperature.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 0),
		External(DeviceTypes.Temperature.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 1),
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
}
