/*
 * Holds the packed sensor ids for a Pager device, which here has an accelerometer, two buttons and
 * a battery. Ids follow the layout (Pager device value << 16) | (component value << 8) | index.
 * Each enum converts in both directions through getNumVal and GetValue, with Unknown as the
 * fallback for unmatched ints.
 */
package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Defines the tags for the Pager family.
 */
public final class PagerTag {
    /**Prevent instantiation.*/
    private PagerTag() {}

    /**
     * Valid ids for the accelerometer.
     */
    public enum Accelerometer{
        Main     (DeviceTypes.Pager.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0),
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
     * Valid ids for button sensor.
     */
    public enum Button{
        /**
         * The Pager button enum has only Up (index 0) and Down (index 1). A packed id with index
         * 2, which names Middle in other families, resolves to Unknown here.
         */
        Up  (DeviceTypes.Pager.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
        Down    (DeviceTypes.Pager.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
        Unknown (0xFF);
        private int numVal;
        private Button(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        /**
         * First match wins while scanning Up, Down, then Unknown. If nothing matches, Unknown is
         * returned after the loop, so the result is never null.
         */
        public static Button GetValue(final int id) {
            for (Button e : Button.values()) {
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
        Main     (DeviceTypes.Pager.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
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
        /**
         * Main is returned only for the exact Pager battery id.
         */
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
