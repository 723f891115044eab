/*
 * Maps codes 0x00 to 0x07 onto preamble constants named by byte count, and back; GetValue compares
 * each constant in turn and returns Unknown for any other code.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions;

public enum RadioPreamble {
    _2_BYTES(0x00),
    _3_BYTES(0x01),
    _4_BYTES(0x02),
    _6_BYTES(0x03),
    _8_BYTES(0x04),
    _12_BYTES(0x05),
    _16_BYTES(0x06),
    _24_BYTES(0x07),
    /**
     * Unknown
     */
    Unknown(255);

    private int numVal;

    RadioPreamble(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return this.numVal == i;
    }

    /**
     * For example, GetValue(0x03) stops at _6_BYTES, the first constant whose code equals 3.
     */
    public static RadioPreamble GetValue(int id) {
        for (RadioPreamble type : RadioPreamble.values()) {
            if (type.Compare(id)) {
                return type;
            }
        }

        return RadioPreamble.Unknown;
    }
}
