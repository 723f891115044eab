package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Valet tag
 * Class required to distinguish between tags by sensors connected to them
 */
public final class ValetTag {

    /**
     * Private constructor to avoid instantiating new instance
     */
    private ValetTag() {
    }

    /**
     * Accelerometers of the tag
     */
    public enum Accelerometer {
        /**
         * Main accelerometer
         */
        Main(DeviceTypes.Valet.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0x00),

        /**
         * Unknown accelerometer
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
        Accelerometer(int numVal) {
            // This is packed as the Valet device type shifted 16 bits, the accelerometer component
            // shifted 8 bits, and index 0 in the low byte.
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
         * Gets accelerometer tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns accelerometer tag
         */
        public static Accelerometer GetValue(int id) {
            // Only Main and Unknown exist, so any id other than Main's packed value or 0xFF
            // returns Unknown.
            for (Accelerometer tag : Accelerometer.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            return Unknown;
        }
    }

    /**
     * Buttons of the tag
     * This is Valet
     */
    public enum Button {
        /**
         * Button up
         */
        Up(DeviceTypes.Valet.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x00),

        /**
         * Button down
         */
        Down(DeviceTypes.Valet.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x01),

        /**
         * Unknown valet button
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
            // Up and Down differ only in the low byte, 0x00 and 0x01, under the Valet device type
            // and button component.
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
            // This is exact int equality, so the device type byte must be Valet for Up or Down to
            // match.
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
     * Battery of the tag
     * This is Valet
     */
    public enum Battery {
        /**
         * Main battery
         */
        Main(DeviceTypes.Valet.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0x00),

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
            // The component must fit in one byte, or after the shift by 8 it would overlap the
            // device type bits.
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
            // The first constant in declaration order wins. Unknown is declared last and matches
            // only an id of exactly 0xFF.
            for (Battery tag : Battery.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            // Unmatched ids become Unknown rather than null.
            return Unknown;
        }
    }
}
