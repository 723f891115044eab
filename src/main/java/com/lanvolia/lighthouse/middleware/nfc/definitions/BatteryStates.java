package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Battery state
 */
public enum BatteryStates {
    /**
     * None
     */
    None(0x00),
    /**
     * Good
     */
    Good(0x01),
    /**
     * Low
     */
    Low(0x02),
    /**
     * Critical
     */
    Critical(0x03),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the state. Values are unique, so GetValue finds at most one match.
     */
    private int numVal;

    BatteryStates(int numVal)
    {
        this.numVal = numVal;
    }

    /**
     * Get ID
     * @return ID
     */
    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to other state
     * @param i Other state to compare
     * @return True if equal, false otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get value from ID
     * @param id ID
     * @return State
     */
    public static BatteryStates GetValue(int id) {
        for (BatteryStates type : BatteryStates.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Any id other than 0 to 3 or 255, including a negative one, gives Unknown.
        return BatteryStates.Unknown;
    }
}
