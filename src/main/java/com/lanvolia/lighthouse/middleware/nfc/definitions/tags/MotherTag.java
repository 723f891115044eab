/*
 * Maps between packed integer ids and named components of the Mother device type. Each constant's
 * value is the Mother value from DeviceTypes shifted left 16, a Components value shifted left 8
 * and an instance index in the low byte, so the device, the component kind and the instance can be
 * read from a single int. GetValue turns a received id into the matching constant, or into that
 * enum's Unknown when none matches. The class itself keeps no state and is never instantiated.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class MotherTag {

    public enum Touch {
        /**
         * Back is index 0 and Front index 1. With a device value d and component value c, Back is
         * d*65536 + c*256; if d were 3 and c were 1, Back would be 0x030100 and Front 0x030101.
         */
        Back((DeviceTypes.Mother.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 0),
        Front((DeviceTypes.Mother.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 1),
        /**
         * Unknown is the literal 255 rather than a packed id; every packed touch id has low byte 0
         * or 1, so the two can never coincide.
         */
        Unknown(255);

        private int numVal;

        Touch(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        /**
         * Whole-int equality, so ids differing only in device or component bits are not treated as
         * equal.
         */
        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Tries each constant in declaration order and returns the first equal one, so an
         * unmatched id, including one from another device type, yields Unknown instead of null.
         */
        public static Touch GetValue(int id) {
            for (int i = 0; i < Touch.values().length; i++) {
                if (Touch.values()[i].Compare(id)) {
                    return Touch.values()[i];
                }
            }
            return Touch.Unknown;
        }
    }

    public enum LFReceiver {
        Main((DeviceTypes.Mother.getNumVal() << 16) | (Components.LF_RX.getNumVal() << 8) | 0),
        Unknown(255);

        private int numVal;

        LFReceiver(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static LFReceiver GetValue(int id) {
            for (int i = 0; i < LFReceiver.values().length; i++) {
                if (LFReceiver.values()[i].Compare(id)) {
                    return LFReceiver.values()[i];
                }
            }
            return LFReceiver.Unknown;
        }
    }

    public enum IRReceiver {
        /**
         * The single IR receiver sits at index 0, so its id is the Mother device bits plus the
         * IR_RX component bits.
         */
        Main((DeviceTypes.Mother.getNumVal() << 16) | (Components.IR_RX.getNumVal() << 8) | 0),
        Unknown(255);

        private int numVal;

        IRReceiver(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static IRReceiver GetValue(int id) {
            for (int i = 0; i < IRReceiver.values().length; i++) {
                if (IRReceiver.values()[i].Compare(id)) {
                    return IRReceiver.values()[i];
                }
            }
            return IRReceiver.Unknown;
        }
    }

    public enum Accelerometer {
        Main((DeviceTypes.Mother.getNumVal() << 16) | (Components.ACC.getNumVal() << 8) | 0),
        Unknown(255);

        private int numVal;

        Accelerometer(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Accelerometer GetValue(int id) {
            for (int i = 0; i < Accelerometer.values().length; i++) {
                if (Accelerometer.values()[i].Compare(id)) {
                    return Accelerometer.values()[i];
                }
            }
            return Accelerometer.Unknown;
        }
    }

    public enum Button {
        /**
         * Up is index 0, Down 1 and Middle 2. An id with the Mother button bits and low byte 2
         * resolves to Middle, and low byte 3 resolves to Unknown.
         */
        Up((DeviceTypes.Mother.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 0),
        Down((DeviceTypes.Mother.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 1),
        Middle((DeviceTypes.Mother.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 2),
        Unknown(255);

        private int numVal;

        Button(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Button GetValue(int id) {
            for (int i = 0; i < Button.values().length; i++) {
                if (Button.values()[i].Compare(id)) {
                    return Button.values()[i];
                }
            }
            return Button.Unknown;
        }
    }

    public enum Battery {
        /**
         * Main is the only battery instance, at index 0.
         */
        Main((DeviceTypes.Mother.getNumVal() << 16) | (Components.BATTERY.getNumVal() << 8) | 0),
        Unknown(255);

        private int numVal;

        Battery(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Battery GetValue(int id) {
            for (int i = 0; i < Battery.values().length; i++) {
                if (Battery.values()[i].Compare(id)) {
                    return Battery.values()[i];
                }
            }
            return Battery.Unknown;
        }
    }

    /**
     * Private so the class only serves as a container for the enums.
     */
    private MotherTag() {}
}
