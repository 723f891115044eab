/*
 * Lists the packed component ids of the Infant device type, each formed from the Infant value
 * shifted left 16, a Components value shifted left 8 and an instance index in the low byte. Unlike
 * the Badge and Mother holders, no IR receiver or button enum is defined here, so those component
 * ids have no Infant constant. GetValue resolves an id by exact match and returns Unknown
 * otherwise.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class InfantTag {

    public enum Touch {
        Back((DeviceTypes.Infant.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 0),
        Front((DeviceTypes.Infant.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 1),
        /**
         * 255 has a low byte that no packed constant here can have (theirs is 0 or 1), so Unknown
         * never shadows a real id.
         */
        Unknown(255);

        private int numVal;

        Touch(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Returns the first constant, in declaration order, whose packed value equals id. A touch
         * id from another device type differs in bits 16 and up and falls through to Unknown.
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
        Main((DeviceTypes.Infant.getNumVal() << 16) | (Components.LF_RX.getNumVal() << 8) | 0),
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

    public enum Accelerometer {
        Main((DeviceTypes.Infant.getNumVal() << 16) | (Components.ACC.getNumVal() << 8) | 0),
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

    public enum Battery {
        /**
         * Main uses index 0, so its id is exactly the Infant device bits plus the battery
         * component bits.
         */
        Main((DeviceTypes.Infant.getNumVal() << 16) | (Components.BATTERY.getNumVal() << 8) | 0),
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
     * No instances; the class only groups the enums.
     */
    private InfantTag(){}
}
