/*
 * Maps codes 0x00 to 0x07 onto sync mode constants and back, with GetValue returning the first
 * constant whose Compare matches, else Unknown.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions;

public enum RadioSyncMode {
    NONE(0x00),
    _15_16(0x01),
    _16_16(0x02),
    _30_32(0x03),
    /**
     * Codes 0x04 to 0x07 repeat the first four modes with the CS_THR suffix, each 4 above its
     * plain counterpart.
     */
    NONE_CS_THR(0x04),
    _15_16_CS_THR(0x05),
    _16_16_CS_THR(0x06),
    _30_32_CS_THR(0x07),
    /**
     * Unknown
     */
    Unknown(255);

    private int numVal;

    RadioSyncMode (int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return this.numVal == i;
    }

    public static RadioSyncMode GetValue(int id) {
        for (RadioSyncMode type : RadioSyncMode.values()) {
            if (type.Compare(id)) {
                return type;
            }
        }

        return RadioSyncMode.Unknown;
    }
}
