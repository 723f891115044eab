/*
 * Translates between packed integer ids and named components of the Asset device type. Every
 * nested enum builds its ids the same way: the Asset value from DeviceTypes is shifted left 16, a
 * Components value is shifted left 8, and a small instance index sits in the low byte, so one int
 * carries device, component kind and instance. GetValue turns an incoming id back into a constant
 * by exact match and falls back to the enum's Unknown, so a lookup never returns null. The outer
 * class has no state and only groups the enums.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.tags;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

public final class AssetTag {

    public enum Touch {
        /**
         * Back and Front differ only in the low byte. For a device value d and component value c,
         * Back is d*65536 + c*256 and Front is that plus 1, so if d were 1 and c were 2 they would
         * be 0x010200 and 0x010201.
         */
        Back((DeviceTypes.Asset.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 0),
        Front((DeviceTypes.Asset.getNumVal() << 16) | (Components.TOUCH.getNumVal() << 8) | 1),
        /**
         * Unknown is the bare value 255, not a packed id. Packed constants keep their index in the
         * low byte, here 0 or 1, so none can equal 255, and GetValue(255) returns Unknown by
         * matching it directly.
         */
        Unknown(255);

        private int numVal;

        Touch(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        /**
         * Plain equality with no masking, so the id must carry the same device and component bits,
         * not just the same index.
         */
        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Checks constants in declaration order and returns the first equal one. An id built for
         * another device type or component differs in its upper bits and so ends at Unknown.
         */
        public static Touch GetValue(int id) {
            for (Touch val : Touch.values()) {
                if (val.Compare(id)) {
                    return val;
                }
            }
            return Touch.Unknown;
        }
    }

    public enum LFReceiver {
        /**
         * With no trailing OR, Main has a zero low byte, the same as index 0.
         */
        Main((DeviceTypes.Asset.getNumVal() << 16) | (Components.LF_RX.getNumVal() << 8)),
        Unknown(255);

        private int numVal;

        LFReceiver(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static LFReceiver GetValue(int id) {
            for (LFReceiver val : LFReceiver.values()) {
                if (val.Compare(id)) {
                    return val;
                }
            }
            return LFReceiver.Unknown;
        }
    }

    public enum IRReceiver {
        Main((DeviceTypes.Asset.getNumVal() << 16) | (Components.IR_RX.getNumVal() << 8)),
        Unknown(255);

        private int numVal;

        IRReceiver(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static IRReceiver GetValue(int id) {
            for (IRReceiver val : IRReceiver.values()) {
                if (val.Compare(id)) {
                    return val;
                }
            }
            return IRReceiver.Unknown;
        }
    }

    public enum Accelerometer {
        Main((DeviceTypes.Asset.getNumVal() << 16) | (Components.ACC.getNumVal() << 8)),
        Unknown(255);

        private int numVal;

        Accelerometer(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Accelerometer GetValue(int id) {
            for (Accelerometer val : Accelerometer.values()) {
                if (val.Compare(id)) {
                    return val;
                }
            }
            return Accelerometer.Unknown;
        }
    }

    public enum Button {
        /**
         * Up has index 0, Down 1 and Middle 2 under the same device and button bits.
         */
        Up((DeviceTypes.Asset.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8)),
        Down((DeviceTypes.Asset.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 1),
        Middle((DeviceTypes.Asset.getNumVal() << 16) | (Components.BUTTON.getNumVal() << 8) | 2),
        Unknown(255);

        private int numVal;

        Button(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Button GetValue(int id) {
            for (Button val : Button.values()) {
                if (val.Compare(id)) {
                    return val;
                }
            }
            return Button.Unknown;
        }
    }

    public enum Battery {
        Main((DeviceTypes.Asset.getNumVal() << 16) | (Components.BATTERY.getNumVal() << 8)),
        Unknown(255);

        private int numVal;

        Battery(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return this.numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        public static Battery GetValue(int id) {
            for (Battery val : Battery.values()) {
                if (val.Compare(id)) {
                    return val;
                }
            }
            return Battery.Unknown;
        }
    }

    /**
     * Private so the holder class is never instantiated; only its nested enums are used.
     */
    private AssetTag(){}
}
