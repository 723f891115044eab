package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Sensors tag
 * Class required to distinguish between tags by sensors connected to them.
 */
public final class SensorTag {

    /**
     * Private constructor to avoid instantiating new instance
     */
    private SensorTag() {
    }

    /**
     * Humidity sensor of the tag
     */
    public enum Humidity {
        /**
         * Main humidity sensor
         */
        Main(DeviceTypes.Sensor.getNumVal() << 16 | Components.HUMIDITY.getNumVal() << 8 | 0x00),

        /**
         * Unknown humidity sensor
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
        Humidity(int numVal) {
            // Each value packs the device type above bit 16, the component into bits 8 to 15 and
            // the index into the low byte. With a device type of 0x02 and a component of 0x05,
            // index 1 would pack to 0x020501.
            this.numVal = numVal;
        }

        /**
         * Gets numerical value of this enum
         *
         * @return returns numVal of current tag
         */
        public int getNumVal() {
            // This returns the whole packed value, not only the index byte, so callers that need
            // the index alone must mask with 0xFF.
            return this.numVal;
        }

        /**
         * Checks if component number value and given value are equal
         *
         * @param i int value
         * @return true if numeric values are equal
         */
        public boolean Compare(int i) {
            // The match is on the whole int, so an id without its device type and component bytes
            // never matches Main and falls to Unknown.
            return this.numVal == i;
        }

        /**
         * Gets humidity tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns humidity tag
         */
        public static Humidity GetValue(int id) {
            // The constants are scanned in declaration order and the first match is returned.
            // Unknown is part of the scan, so an id of exactly 0xFF returns it here.
            for (Humidity tag : Humidity.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            // Any id that matches no constant maps to Unknown, so this never returns null.
            return Unknown;
        }
    }

    /**
     * Internal and external temperature sensors tag
     */
    public enum Temperature {
        /**
         * Inner temperature
         */
        Internal(DeviceTypes.Sensor.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 0x00),

        /**
         * External temperature
         */
        External(DeviceTypes.Sensor.getNumVal() << 16 | Components.TEMPERATURE.getNumVal() << 8 | 0x01),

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
            // Internal and External share the device type and component and differ only in the low
            // byte, 0x00 versus 0x01.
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
         * Gets temperature tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns temperature tag
         */
        public static Temperature GetValue(int id) {
            // Unknown's 0xFF has zero in the device and component bytes. It stays distinct from
            // the packed constants unless the device type and component are both zero.
            for (Temperature tag : Temperature.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            return Unknown;
        }
    }

    /**
     * External sensors Button
     */
    public enum Button {
        /**
         * Button up
         */
        Up(DeviceTypes.Sensor.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x00),

        /**
         * Button down
         */
        Down(DeviceTypes.Sensor.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x01),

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
            // Up and Down differ only in the low byte. A further button index must stay within
            // 0xFF, or it spills into the component byte.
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
        Main(DeviceTypes.Sensor.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0x00),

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
            // Battery values are packed the same way as Humidity: the sensor device type, the
            // battery component and index 0.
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
}
