package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Wrist tag
 * Class required to distinguish between tags by sensors connected to them
 */
public final class WristTag {

    /**
     * Private constructor to avoid instantiating new instance
     */
    private WristTag() {
    }

    /**
     * IR receiver of the tag
     */
    public enum IRReceiver {
        /**
         * Main IR component
         */
        Main(DeviceTypes.Wrist.getNumVal() << 16 | Components.IR_RX.getNumVal() << 8 | 0x00),

        /**
         * Unknown IR component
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
        IRReceiver(int numVal) {
            // This is packed as the Wrist device type shifted 16 bits, the IR receiver component
            // shifted 8 bits, and index 0. With a device type of 0x04 and a component of 0x09 it
            // would be 0x040900.
            this.numVal = numVal;
        }

        /**
         * Gets numerical value of this enum
         *
         * @return returns numVal of current tag
         */
        public int getNumVal() {
            // This returns the packed int. For Unknown that is 0xFF, with both upper bytes zero.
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
         * Gets IR receiver tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns IR receiver tag
         */
        public static IRReceiver GetValue(int id) {
            // With two constants, the result is Main on an exact match and Unknown otherwise.
            for (IRReceiver tag : IRReceiver.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            return Unknown;
        }
    }

    /**
     * Accelerometers of the tag
     * This is Wrist
     */
    public enum Accelerometer {
        /**
         * Main accelerometer
         */
        Main(DeviceTypes.Wrist.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0x00),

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
            // This uses the same ACC component as the Valet accelerometer and differs from it only
            // in the device type byte.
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
            // Ids are matched whole, so an accelerometer id packed for a Valet tag does not
            // resolve here.
            return this.numVal == i;
        }

        /**
         * Gets accelerometer tag
         *
         * @param id int value
         * @return if id is unknown Unknown; otherwise returns accelerometer tag
         */
        public static Accelerometer GetValue(int id) {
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
     * This is Wrist
     */
    public enum Button {
        /**
         * Button up
         */
        Up(DeviceTypes.Wrist.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x00),

        /**
         * Button down
         */
        Down(DeviceTypes.Wrist.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0x01),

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
            // Up holds low byte 0x00 and Down holds 0x01, under the Wrist device type and button
            // component.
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
            // This returns the first exact match or Unknown. Unmatched input is neither rejected
            // nor reported.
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
     * This is Wrist
     */
    public enum Battery {
        /**
         * Main battery
         */
        Main(DeviceTypes.Wrist.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0x00),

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
            // The battery index in the low byte is 0x00. The upper bytes come from the Wrist
            // device type and the battery component.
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
            // The cost of each lookup grows with the number of constants, and each call copies the
            // constant array.
            for (Battery tag : Battery.values()) {
                if (tag.Compare(id)) {
                    return tag;
                }
            }
            // No exception is thrown for unknown input. Callers detect it by comparing the result
            // with Unknown.
            return Unknown;
        }
    }
}
