package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * BLE filter types
 */
public enum BLEFilterTypes {
    /**
     * MAC
     */
    MAC(0x01),
    /**
     * UUID
     */
    UUID(0x02),
    /**
     * None
     */
    None(0x00),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the filter type, set once at construction. Each constant has its own value.
     */
    private int numVal;

    BLEFilterTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * See if this type matches another type
     * @param i The other type
     * @return True if match, False otherwise.
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get this type from the ID
     * @param id The type ID
     * @return The associated BLEFilterType
     */
    public static BLEFilterTypes GetValue(int id) {
        for (BLEFilterTypes type : BLEFilterTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // An id that matches no constant gives None, not Unknown. Unknown is returned only when
        // exactly 255 is passed.
        return BLEFilterTypes.None;
    }
}
