/*
 * Maps the sensors of a Badge device to packed integer ids and back. Each nested enum builds its
 * ids from three fields: the Badge device-type value in bits 16 and up, the component value in
 * bits 8 to 15, and an instance index in bits 0 to 7. Each enum offers getNumVal, Compare and a
 * GetValue lookup that falls back to Unknown. The enums share no state; they only read DeviceTypes
 * and Components values when each enum is initialized.
 */
package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Defines the tags for the Badge family.
 */
public final class BadgeTag {
    /**Prevent instantiation.*/
    private BadgeTag() {}

    /**
     * Valid ids for touch sensor.
     */
    public enum Touch{
        /**
         * The trailing | 0 makes the index byte explicit but leaves the value unchanged, so Back
         * equals the bare device and component bits.
         */
        Back        (DeviceTypes.Badge.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 0),
        /**
         * Front sets index 1, so it is exactly one greater than Back, and a raw id tells the two
         * apart only by its low byte.
         */
        Front       (DeviceTypes.Badge.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 1),
        Unknown     (0xFF);
        private int numVal;
        private Touch(final int numVal) {
            this.numVal = numVal;
        }
        public int getNumVal() {
            return this.numVal;
        }
        /**
         * Plain int equality means the whole packed id must match. An id with the right component
         * byte but another device byte returns false.
         */
        public boolean Compare(final int i) {
            return (this.numVal == i);
        }
        /**
         * Loops over the constants in declaration order and returns the first match. When none
         * matches, the loop ends and Unknown is returned, so the method never returns null.
         */
        public static Touch GetValue(final int id) {
            for (final Touch e : Touch.values()) {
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
        Main     (DeviceTypes.Badge.getNumVal() << 16 | Components.LF_RX.getNumVal() << 8 | 0),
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
         * The IR receiver has a single instance, index 0; any other index under this component
         * resolves to Unknown through GetValue.
         */
        Main     (DeviceTypes.Badge.getNumVal() << 16 | Components.IR_RX.getNumVal() << 8 | 0),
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
        Main     (DeviceTypes.Badge.getNumVal() << 16 | Components.ACC.getNumVal() << 8 | 0),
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
     * Valid ids for the button.
     */
    public enum Button{
        /**
         * Up, Down and Middle are indices 0, 1 and 2 under the same device and button bytes. For a
         * raw id of (device << 16) | (button << 8) | 2, GetValue returns Middle.
         */
        Up      (DeviceTypes.Badge.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 0),
        Down    (DeviceTypes.Badge.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
        Middle  (DeviceTypes.Badge.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 2),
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
     * Valid ids for the battery.
     */
    public enum Battery{
        Main     (DeviceTypes.Badge.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8 | 0),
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
