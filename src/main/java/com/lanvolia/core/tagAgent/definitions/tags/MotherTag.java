/*
 * Assigns packed integer ids to the sensors of a Mother device and looks raw ids up again. Each
 * nested enum computes its ids as the Mother device-type value shifted 16 bits, OR-ed with a
 * component value shifted 8 bits and an index in the low byte. Callers read an id with getNumVal,
 * test one with Compare, or convert a raw int with GetValue, which returns Unknown for any int
 * that no named constant carries.
 */
package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Defines the tags for the Mother family.
 */
public final class MotherTag {
    /**Prevent instantiation.*/
    private MotherTag() {}

    /**
     * Valid ids for touch sensor.
     */
    public enum Touch{
        /**
         * Back is index 0 and Front index 1 under the Mother device and touch component bytes.
         * With a device value of 3 and a component value of 1, these would be 0x030100 and
         * 0x030101.
         */
        Back        (DeviceTypes.Mother.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 0),
        Front       (DeviceTypes.Mother.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 1),
        /**
         * Unknown holds 0xFF, outside the packed layout whenever the device or component field is
         * non-zero. It is what GetValue hands back on a miss.
         */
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
         * Returns the first constant, in declaration order, whose id equals the argument. The scan
         * covers Unknown too, so an input of 0xFF stops there and also yields Unknown.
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
        /**
         * One LF receiver instance exists, index 0. A raw id carrying any other index under this
         * component maps to Unknown.
         */
        Main     (DeviceTypes.Mother.getNumVal() << 16 | Components.LF_RX.getNumVal() << 8 | 0),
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
            for (LFReceiver e : LFReceiver.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }

    /**
     * Valid ids for the IR RX.
     */
    public enum IRReceiver{
        /**
         * The IR receiver follows the same single-instance layout as the LF receiver, differing
         * only in the component byte.
         */
        Main     (DeviceTypes.Mother.getNumVal() << 16 | Components.IR_RX.getNumVal() << 8 | 0),
        Unknown  (0xFF);
        private int numVal;
        private IRReceiver(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        public static IRReceiver GetValue(final int id) {
            for (IRReceiver e : IRReceiver.values()) {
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
        Main     (DeviceTypes.Mother.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0),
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
         * Up, Down and Middle take indices 0, 1 and 2, so a raw id whose low byte is 1 under the
         * Mother button bytes resolves to Down.
         */
        Up      (DeviceTypes.Mother.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
        Down    (DeviceTypes.Mother.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
        Middle  (DeviceTypes.Mother.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 2),
        Unknown  (0xFF);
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
     * Valid ids for battery sensor.
     */
    public enum Battery{
        Main     (DeviceTypes.Mother.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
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
         * Loops over Main and Unknown; any int other than the Main id, such as a Badge battery id
         * with a different device byte, returns Unknown.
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
