/*
 * Defines the packed component ids of the Badge device type as enums, one per component kind. Each
 * value is the Badge device value shifted left 16, ORed with a Components value shifted left 8 and
 * an instance index in the low byte, so the same component on different device types gets
 * different ids. GetValue maps a received id back to a constant and answers Unknown when nothing
 * matches, never null. Nothing here holds state.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class BadgeTag {

    public enum Touch {
        /**
         * Back takes index 0 and Front index 1 under the same device and component bits; with a
         * device value d and component value c, Front is (d << 16) | (c << 8) | 1.
         */
        Back((DeviceTypes.Badge.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 0),
        Front((DeviceTypes.Badge.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 1),
        /**
         * The literal 255 has low byte 255, while every packed constant here has low byte 0 or 1,
         * so Unknown cannot collide with a real id.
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
         * Compares the whole int, so an id must agree in device, component and index bits to
         * match.
         */
        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Walks the constants by position in declaration order and returns the first whose value
         * equals id. An id whose device or component bits differ finds no match and yields
         * Unknown.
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
        Main((DeviceTypes.Badge.getNumVal() << 16) | (Components.LF_RX.getNumVal() << 8) | 0),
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
        Main((DeviceTypes.Badge.getNumVal() << 16) | (Components.IR_RX.getNumVal() << 8) | 0),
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
        Main((DeviceTypes.Badge.getNumVal() << 16) | (Components.ACC.getNumVal() << 8) | 0),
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
         * Button indices run 0 for Up, 1 for Down and 2 for Middle. An id with index 3 or more
         * under Badge's button bits has no constant and maps to Unknown.
         */
        Up((DeviceTypes.Badge.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 0),
        Down((DeviceTypes.Badge.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 1),
        Middle((DeviceTypes.Badge.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 2),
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
         * Battery has a single instance, Main, at index 0, so the only recognised id is the Badge
         * and battery bits with a zero low byte.
         */
        Main((DeviceTypes.Badge.getNumVal() << 16) | (Components.BATTERY.getNumVal() << 8) | 0),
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
     * Private constructor keeps the class a pure holder of its nested enums.
     */
    private BadgeTag(){}
}
