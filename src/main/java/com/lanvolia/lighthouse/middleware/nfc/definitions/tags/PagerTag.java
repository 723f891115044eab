/*
 * Holds the packed component ids of the Pager device type: the Pager value shifted left 16, a
 * Components value shifted left 8 and an instance index in the low byte. It defines accelerometer,
 * button and battery enums, and each GetValue resolves an id by exact match with Unknown as the
 * fallback.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class PagerTag {

    public enum Accelerometer {
        Main((DeviceTypes.Pager.getNumVal() << 16) | (Components.ACC.getNumVal() << 8) | 0),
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
        Up((DeviceTypes.Pager.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 0),
        /**
         * Pager buttons stop at Down (index 1). An id with index 2, which names Middle in the
         * other tag holders, resolves to Unknown here.
         */
        Down((DeviceTypes.Pager.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 1),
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

        /**
         * Walks the constants in declaration order and returns the first equal one, else Unknown.
         */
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
         * Index 0 is the sole battery instance.
         */
        Main((DeviceTypes.Pager.getNumVal() << 16) | (Components.BATTERY.getNumVal() << 8) | 0),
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
     * Private so the class is never instantiated.
     */
    private PagerTag() {
    }
}
