package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Temperature tag
 * Class required to distinguish between tags by sensors connected to them
 */
public final class TemperatureTag {

    /**
     * Private constructor to avoid instantiating new instance
     */
    private TemperatureTag() {
    }

    /**
     * External sensors Button
     */
    public enum Button {
        /**
         * Button up
         */
        Up(DeviceTypes.Temperature.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x00),

        /**
         * Button down
         */
        Down(DeviceTypes.Temperature.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x01),

        /**
         * Unknown button
         */
        Unknown(0xFF);

        /**
         * Numerical value
         */
        private int numVal;

        /**
         * Constructs an instance from int value
         *
         * @param numVal int value
         */
        Button(int numVal) {
            // These are packed with the Temperature device type, so they differ from the Sensor
            // buttons in the device byte even though the component and index match.
            this.numVal = numVal;
        }

        /**
         * Gets numerical value of this enum
         *
         * @return returns numVal of current tag
         */
        public int getNumVal() {
            return this.numVal;
        }

        /**
         * Checks if component number value and given value are equal
         *
         * @param i int value
         * @return true if numeric values are equal
         */
        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Gets button tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns button tag
         */
        public static Button GetValue(int id) {
            // This returns the first constant whose packed value equals id, or Unknown when none
            // does. It never returns null.
            for (Button tag : Button.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            return Unknown;
        }
    }

    /**
     * Battery of the sensor
     */
    public enum Battery {
        /**
         * Main battery
         */
        Main(DeviceTypes.Temperature.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0x00),

        /**
         * Unknown battery
         */
        Unknown(0xFF);

        /**
         * Numerical value
         */
        private int numVal;

        /**
         * Constructs an instance from int value
         *
         * @param numVal int value
         */
        Battery(int numVal) {
            // The low byte 0x00 is the battery index. An id with any other low byte under this
            // device type maps to Unknown.
            this.numVal = numVal;
        }

        /**
         * Gets numerical value of this enum
         *
         * @return returns numVal of current tag
         */
        public int getNumVal() {
            return this.numVal;
        }

        /**
         * Checks if component number value and given value are equal
         *
         * @param i int value
         * @return true if numeric values are equal
         */
        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Gets battery tag
         *
         * @param id int value
         * @return if id is unknown battery tag Unknown;otherwise returns battery tag
         */
        public static Battery GetValue(int id) {
            for (Battery tag : Battery.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            return Unknown;
        }
    }

    /**
     * Sensor temperature internal and external
     */
    public enum Temperature {
        /**
         * Inner temperature
         */
        Internal(DeviceTypes.Temperature.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 0x00),

        /**
         * External temperature
         */
        External(DeviceTypes.Temperature.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 0x01),

        /**
         * Unknown temperature sensor
         */
        Unknown(0xFF);

        /**
         * Numerical value
         */
        private int numVal;

        /**
         * Constructs an instance from int value
         *
         * @param numVal int value
         */
        Temperature(int numVal) {
            // Internal carries low byte 0x00 and External carries 0x01. Both keep the Temperature
            // device type above bit 16.
            this.numVal = numVal;
        }

        /**
         * Gets numerical value of this enum
         *
         * @return returns numVal of current tag
         */
        public int getNumVal() {
            return this.numVal;
        }

        /**
         * Checks if component number value and given value are equal
         *
         * @param i int value
         * @return true if numeric values are equal
         */
        public boolean Compare(int i) {
            // The comparison is exact on the whole int, so ids packed with another device type
            // never match here.
            return this.numVal == i;
        }

        /**
         * Gets temperature tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns temperature tag
         */
        public static Temperature GetValue(int id) {
            // values() builds a fresh array on each call, so every lookup allocates before its
            // linear scan.
            for (Temperature tag : Temperature.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            // Unmatched ids, including ids packed for other tag types, fall back to Unknown.
            return Unknown;
        }
    }
}
