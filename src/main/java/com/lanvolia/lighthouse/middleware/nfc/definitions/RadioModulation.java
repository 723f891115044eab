/*
 * Maps numeric codes to radio modulation constants and back, with GetValue checking each constant
 * through Compare and returning Unknown when nothing matches.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions;

public enum RadioModulation {
    _2FSK(0x00),
    _GFSK(0x01),
    /**
     * Codes are not contiguous: 0x02 has no constant, so GetValue(2) yields Unknown.
     */
    _ASK(0x03),
    _OOK(0x13),
    _4FSK(0x04),
    _MSK(0x07),
    /**
     * Unknown
     */
    Unknown(255);

    private int numVal;

    RadioModulation(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return this.numVal == i;
    }

    public static RadioModulation GetValue(int id) {
        for (RadioModulation type : RadioModulation.values()) {
            if (type.Compare(id)) {
                return type;
            }
        }

        return RadioModulation.Unknown;
    }
}
