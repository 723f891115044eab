package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Battery types
 */
public enum BatteryTypes {
    /**
     * None
     */
    None(0x00),
    /**
     * CR2450
     */
    CR2450(0x01),
    /**
     * CR2032
     */
    CR2032(0x02),
    /**
     * CR1632
     */
    CR1632(0x03),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the battery type. Each constant has its own value, so lookups cannot be
     * ambiguous.
     */
    private int numVal;

    BatteryTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another battery type
     * @param i Other battery type to compare
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a battery type from an ID
     * @param id Battery ID
     * @return Battery type
     */
    public static BatteryTypes GetValue(int id) {
        for (BatteryTypes type : BatteryTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // An id that matches no constant, such as 4 or a negative value, gives Unknown rather than
        // None.
        return BatteryTypes.Unknown;
    }
}
