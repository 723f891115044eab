package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Reset reasons
 */
public enum ResetReasons {
    /**
     * None
     */
    None(0x00),
    /**
     * Brownout
     */
    Brownout(0x01),
    /**
     * RESET pin trigger
     */
    ResetPin(0x02),
    /**
     * Software BOR
     */
    SoftwareBor(0x03),
    /**
     * Wakeup from LPMx.5
     */
    WakeupLpmX_5(0x04),
    /**
     * Security violation
     */
    SecurityViolation(0x05),
    /**
     * SVS low-side
     */
    Svsl(0x06),
    /**
     * SVS high-side
     */
    Svsh(0x07),
    /**
     * SVM low-side overvoltage protection
     */
    SvmlOvp(0x08),
    /**
     * SVM high-side overvoltage protection
     */
    SvmhOvp(0x09),
    /**
     * Software POR
     */
    SoftwarePor(0x0A),
    /**
     * Watchdog timeout
     */
    WdtTimeout(0x0B),
    /**
     * WDT password violation
     */
    WdtPasswordViolation(0x0C),
    /**
     * Flash password violation
     */
    FlashPasswordViolation(0x0D),
    /**
     * Reserved
     */
    Reserved(0x0E),
    /**
     * Peripheral/configuration area fetch
     */
    PeripheralAreaFetch(0x0F),
    /**
     * PMM password violation
     */
    PmmPasswordViolation(0x10),

    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Reset cause code. Codes 0x01 to 0x10 are contiguous, and 0x0E is a named Reserved entry, so
     * it resolves to Reserved rather than Unknown.
     */
    private int numVal;

    ResetReasons(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another reset reason
     * @param i Other reset reason
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a reset reason by ID
     * @param id Reset reason ID
     * @return Reset reason
     */
    public static ResetReasons GetValue(int id) {
        // The scan runs in declaration order. Codes are unique, so the first match is the only
        // match.
        for (ResetReasons type : ResetReasons.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Codes above 0x10 other than 255, and negative codes, give Unknown.
        return ResetReasons.Unknown;
    }
}
