/*
 * Gives named constants for the packed component ids of the Locator device type, each id being the
 * Locator value shifted left 16, a Components value shifted left 8 and an instance index in the
 * low byte. Besides a battery enum, it maps proximity to the SWITCH component, motion to the PIR
 * component and power sources to POWER_SOURCE, so the enum names and component names differ. Each
 * GetValue matches an id exactly and falls back to Unknown.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class LocatorTag {

    public enum Proximity {
        /**
         * Proximity is keyed to the SWITCH component, so an id must carry SWITCH's component bits
         * to resolve to Main.
         */
        Main((DeviceTypes.Locator.getNumVal() << 16) | (Components.SWITCH.getNumVal() << 8) | 0),
        Unknown(255);

        private int numVal;

        Proximity(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Proximity GetValue(int id) {
            for (int i = 0; i < Proximity.values().length; i++) {
                if (Proximity.values()[i].Compare(id)) {
                    return Proximity.values()[i];
                }
            }
            return Proximity.Unknown;
        }
    }

    public enum Motion {
        Main((DeviceTypes.Locator.getNumVal() << 16) | (Components.PIR.getNumVal() << 8) | 0),
        Unknown(255);

        private int numVal;

        Motion(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Motion GetValue(int id) {
            for (int i = 0; i < Motion.values().length; i++) {
                if (Motion.values()[i].Compare(id)) {
                    return Motion.values()[i];
                }
            }
            return Motion.Unknown;
        }
    }

    public enum PowerSource {
        /**
         * Index 0 is Adapter, 1 FirstBattery and 2 SecondBattery. For example, an id with Locator
         * and POWER_SOURCE bits and low byte 2 resolves to SecondBattery, and low byte 3 resolves
         * to Unknown.
         */
        Adapter((DeviceTypes.Locator.getNumVal() << 16) | (Components.POWER_SOURCE.getNumVal() << 8) | 0),
        FirstBattery((DeviceTypes.Locator.getNumVal() << 16) | (Components.POWER_SOURCE.getNumVal() << 8) | 1),
        SecondBattery((DeviceTypes.Locator.getNumVal() << 16) | (Components.POWER_SOURCE.getNumVal() << 8) | 2),
        Unknown(255);

        private int numVal;

        PowerSource(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Scans in declaration order and returns the first equal constant; no match yields
         * Unknown, never null.
         */
        public static PowerSource GetValue(int id) {
            for (int i = 0; i < PowerSource.values().length; i++) {
                if (PowerSource.values()[i].Compare(id)) {
                    return PowerSource.values()[i];
                }
            }
            return PowerSource.Unknown;
        }
    }

    public enum Battery {
        Main((DeviceTypes.Locator.getNumVal() << 16) | (Components.BATTERY.getNumVal() << 8) | 0),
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
     * Private so Locator ids are reached only through the nested enums.
     */
    private LocatorTag() {
    }
}
