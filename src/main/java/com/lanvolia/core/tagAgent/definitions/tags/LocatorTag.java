/*
 * Gives packed ids to the sensors of a Locator device: proximity, motion, power source and
 * battery. Every id is (Locator device value << 16) | (component value << 8) | index. Each enum
 * offers getNumVal, an equality Compare, and a GetValue lookup that returns Unknown when no
 * constant's id equals the input.
 */
package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Defines the tags for the Locator family.
 */
public final class LocatorTag {
    /**Prevent instantiation.*/
    private LocatorTag() {}

    /**
     * Valid ids for proximity sensor.
     */
    public enum Proximity{
        /**
         * The proximity enum takes its middle byte from Components.SWITCH, so its id is the switch
         * component's id under the Locator device byte.
         */
        Main        (DeviceTypes.Locator.getNumVal() << 16 | Components.SWITCH.getNumVal() << 8 | 0),
        Unknown     (0xFF);
        private int numVal;
        private Proximity(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        public static Proximity GetValue(final int id) {
            for (Proximity e : Proximity.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }

    /**
     * Valid ids for the motion sensor.
     */
    public enum Motion{
        /**
         * Motion takes its component byte from Components.PIR, with index 0.
         */
        Main     (DeviceTypes.Locator.getNumVal() << 16 | Components.PIR.getNumVal() << 8 | 0),
        Unknown  (0xFF);
        private int numVal;
        private Motion(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        public static Motion GetValue(final int id) {
            for (Motion e : Motion.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }

     /**
     * Valid ids for the power source sensor.
     */
    public enum PowerSource{
        /**
         * Adapter, FirstBattery and SecondBattery share one component byte with indices 0, 1 and
         * 2. Once GetValue has matched an id, the source is told apart by its low byte alone.
         */
        Adapter        (DeviceTypes.Locator.getNumVal() << 16 | Components.POWER_SOURCE.getNumVal() << 8 | 0),
        FirstBattery   (DeviceTypes.Locator.getNumVal() << 16 | Components.POWER_SOURCE.getNumVal() << 8 | 1),
        SecondBattery  (DeviceTypes.Locator.getNumVal() << 16 | Components.POWER_SOURCE.getNumVal() << 8 | 2),
        Unknown        (0xFF);
        private int numVal;
        private PowerSource(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        /**
         * Checks Adapter, FirstBattery, SecondBattery and Unknown in that order. An id with index
         * byte 3 under this component matches none of them and comes back as Unknown.
         */
        public static PowerSource GetValue(final int id) {
            for (PowerSource e : PowerSource.values()) {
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
        Main        (DeviceTypes.Locator.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
        Unknown        (0xFF);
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
         * Main is returned only for the exact Locator battery id; a power-source id, though
         * battery-related, has a different component byte and gives Unknown here.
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
