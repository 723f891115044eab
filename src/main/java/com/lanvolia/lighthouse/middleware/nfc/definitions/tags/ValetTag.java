/*
 * Packed IDs for the valet device's accelerometer, buttons and battery. Each ID places the valet
 * device type in bits 16 and up, the component number shifted left 8, and an index in the low
 * bits. Each enum's GetValue compares the given int against every constant and returns Unknown
 * (255) when nothing matches.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class ValetTag {
	private ValetTag() {
	}

	public enum Accelerometer {
		/**
		 * The accelerometer has a single constant, at index 0.
		 */
		Main(DeviceTypes.Valet.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0),
		Unknown(255);

		private int numVal;

		private Accelerometer(int value) {
			this.numVal = value;
		}

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int value) {
			return this.numVal == value;
		}

		/**
		 * Exact equality is required: for example, Main's value plus 1 matches no constant here
		 * and returns Unknown.
		 */
		public static Accelerometer GetValue(int id) {
			Accelerometer[] values = values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].Compare(id)) {
					return values[i];
				}
			}
			return Unknown;
		}
	}

	public enum Button {
		Up(DeviceTypes.Valet.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
		Down(DeviceTypes.Valet.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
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
		Main(DeviceTypes.Valet.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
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
