/*
 * Defines packed sensor ids for the Infant device family and the reverse lookup from a raw int.
 * Each nested enum ORs the Infant device-type value shifted 16 bits, a component value shifted 8
 * bits and an index byte. getNumVal exposes the id, Compare tests equality, and GetValue scans the
 * constants, returning Unknown for anything unmatched. Only touch, LF receiver, accelerometer and
 * battery enums exist here, so ids for other components never resolve to a named constant in this
 * class.
 */
package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Defines the tags for the Infant family.
 */
public final class InfantTag {
    /**Prevent instantiation.*/
    private InfantTag() {}

    /**
     * Valid ids for touch sensor.
     */
    public enum Touch{
        /**
         * Back and Front share the upper two bytes and differ only in index, 0 and 1. With a
         * device value of 4 and a component value of 1, they would be 0x040100 and 0x040101.
         */
        Back        (DeviceTypes.Infant.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 0),
        Front       (DeviceTypes.Infant.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 1),
        Unknown     (0xFF);
        private int numVal;
        private Touch(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        /**
         * Linear search from Back through Unknown. An int equal to 0xFF also returns Unknown,
         * because Unknown matches itself.
         */
        public static Touch GetValue(final int id) {
            for (Touch e : Touch.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }

    /**
     * Valid ids for the LF RX.
     */
    public enum LFReceiver{
        Main     (DeviceTypes.Infant.getNumVal() << 16 | Components.LF_RX.getNumVal() << 8 | 0),
        Unknown  (0xFF);
        private int numVal;
        private LFReceiver(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        public static LFReceiver GetValue(final int id) {
            for (final LFReceiver e : LFReceiver.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }
    /**
     * Valid ids for the accelerometer.
     */
    public enum Accelerometer{
        Main     (DeviceTypes.Infant.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0),
        Unknown  (0xFF);
        private int numVal;
        private Accelerometer(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        /**
         * Returns Main only for the exact Infant accelerometer id. Ids for the same component on
         * other device families differ in the top field and give Unknown.
         */
        public static Accelerometer GetValue(final int id) {
            for (Accelerometer e : Accelerometer.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }

    /**
     * Valid ids for the battery.
     */
    public enum Battery{
        Main     (DeviceTypes.Infant.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
        Unknown  (0xFF);
        private int numVal;
        private Battery(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        public static Battery GetValue(final int id) {
            for (Battery e : Battery.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }    
}
