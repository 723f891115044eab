/*
 * Gives each sensor on an Asset device a packed integer id and turns received ids back into enum
 * constants. Every nested enum builds its ids the same way: the Asset device-type value shifted
 * left 16 bits, the component value shifted left 8 bits, and an instance index in the low byte,
 * all OR-ed together. Each enum stores its id, compares it to a raw int, and finds the constant
 * for a raw int by scanning its own constants, falling back to Unknown.
 */
package com.lanvolia.core.tagAgent.definitions.tags;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;

/**
 * Defines the tags for the Asset family.
 */
public final class AssetTag {
    /**Prevent instantiation.*/
    private AssetTag() {}

    /**
     * Valid ids for touch sensor.
     */
    public enum Touch{
        /**
         * Java binds << tighter than |, so this is (device << 16) | (component << 8), with an
         * implicit index of 0. If the device value were 2 and the component value 5, Back would be
         * 0x020500 and Front 0x020501. The three fields stay apart only while the component value
         * and the index each fit in 8 bits.
         */
        Back        (DeviceTypes.Asset.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8),
        Front       (DeviceTypes.Asset.getNumVal() << 16 | Components.TOUCH.getNumVal() << 8 | 1),
        /**
         * Unknown is the lookup fallback. Its value 0xFF has zero in both upper fields, so
         * GetValue(0xFF) also returns Unknown.
         */
        Unknown     (0xFF);
        /**
         * Set once by the constructor and read by getNumVal and Compare.
         */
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
         * Scans values() in declaration order and returns the first constant whose id equals the
         * argument, so Back is tried before Front and Unknown last. An id from another family or
         * component matches nothing here and yields Unknown, not null or an exception.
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
        Main     (DeviceTypes.Asset.getNumVal() << 16 | Components.LF_RX.getNumVal() << 8),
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
        /**
         * values() returns a fresh array on each call, so each lookup allocates one and walks the
         * constants, two comparisons at most here.
         */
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
     * Valid ids for the IR RX.
     */
    public enum IRReceiver{
        Main     (DeviceTypes.Asset.getNumVal() << 16 | Components.IR_RX.getNumVal() << 8),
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
            for (final IRReceiver e : IRReceiver.values()) {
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
        Main     (DeviceTypes.Asset.getNumVal() << 16 | Components.ACC.getNumVal() << 8),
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
            for (final Accelerometer e : Accelerometer.values()) {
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
         * Button ids differ only in the low byte (Up 0, Down 1, Middle 2) and share the Asset
         * device byte and the button component byte.
         */
        Up      (DeviceTypes.Asset.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8),
        Down    (DeviceTypes.Asset.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 1),
        Middle  (DeviceTypes.Asset.getNumVal() << 16 | Components.BUTTON.getNumVal() << 8 | 2),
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
        public static Button GetValue(final int id) {
            for (final Button e : Button.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }

    /**
     * Valid ids for the battery sensor.
     */
    public enum Battery{
        Main     (DeviceTypes.Asset.getNumVal() << 16 | Components.BATTERY.getNumVal() << 8),
        Unknown     (0xFF);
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
         * Only the exact packed Main id maps to Main; any other int, including ids of other Asset
         * components, gives Unknown.
         */
        public static Battery GetValue(final int id) {
            for (final Battery e : Battery.values()) {
                if (e.Compare(id)) {
                    return e;
                }
            }
            return Unknown;
        }
    }
}
