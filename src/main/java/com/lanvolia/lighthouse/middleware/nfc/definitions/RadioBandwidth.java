/*
 * Maps numeric codes to radio bandwidth constants and back: getNumVal gives a constant's code, and
 * GetValue tries Compare on each constant in turn and returns the first match.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions;

public enum RadioBandwidth {
    _812_KHZ(0x00),
    _650_KHZ(0x01),
    _541_KHZ(0x02),
    _464_KHZ(0x03),
    _406_KHZ(0x04),
    _325_KHZ(0x05),
    _270_KHZ(0x06),
    _232_KHZ(0x07),
    _203_KHZ(0x08),
    _162_KHZ(0x09),
    _135_KHZ(0x0A),
    _116_KHZ(0x0B),
    _102_KHZ(0x0C),
    _81_KHZ(0x0D),
    _68_KHZ(0x0E),
    _58_KHZ(0x0F),
    /**
     * Unknown
     */
    Unknown(255);

    private int numVal;

    RadioBandwidth(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return this.numVal == i;
    }

    /**
     * Codes other than 0x00 to 0x0F and 255 match nothing, so GetValue(0x10) falls through to
     * Unknown.
     */
    public static RadioBandwidth GetValue(int id) {
        for (RadioBandwidth type : RadioBandwidth.values()) {
            if (type.Compare(id)) {
                return type;
            }
        }

        return RadioBandwidth.Unknown;
    }
}
