/*
 * Packed IDs for the wrist device's IR receiver, accelerometer, buttons and battery. Every value
 * is the wrist device type shifted left 16, OR the component number shifted left 8, OR a small
 * instance index; Unknown is fixed at 255 instead. Callers decode a received int with the matching
 * enum's GetValue. It walks values() in declaration order and falls back to Unknown, so the result
 * is never null.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class WristTag {
	private WristTag() {
	}

	public enum IRReceiver {
		/**
		 * The single IR receiver uses index 0; further instances would take index 1 and up, as
		 * Button.Down does.
		 */
		Main(DeviceTypes.Wrist.getNumVal() << 16 | Components.IR_RX.getNumVal() << 8 | 0),
		Unknown(255);

		private int numVal;

		private IRReceiver(int value) {
			this.numVal = value;
		}

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int value) {
			return this.numVal == value;
		}

		/**
		 * Returns the first constant whose numVal equals id; passing 255 returns Unknown through
		 * the normal match rather than through the fallback.
		 */
		public static IRReceiver GetValue(int id) {
			IRReceiver[] values = values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].Compare(id)) {
					return values[i];
				}
			}
			return Unknown;
		}
	}

	public enum Accelerometer {
		Main(DeviceTypes.Wrist.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0),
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
		Up(DeviceTypes.Wrist.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
		/**
		 * Down sits one above Up: if Up packs to some value v, Down packs to v + 1.
		 */
		Down(DeviceTypes.Wrist.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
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
		Main(DeviceTypes.Wrist.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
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
