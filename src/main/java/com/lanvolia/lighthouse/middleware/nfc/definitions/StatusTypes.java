package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Status types
 */
public enum StatusTypes {
    /**
     * None
     */
    None(0x00),
    /**
     * Default
     */
    Default(0x01),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Status code. Only 0, 1 and 255 are defined.
     */
    private int numVal;

    StatusTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another status type
     * @param i Other status type to compare
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a status type from an ID
     * @param id Status ID
     * @return Status type
     */
    public static StatusTypes GetValue(int id) {
        for (StatusTypes type : StatusTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Any other code, including 2 and up, gives Unknown rather than Default.
        return StatusTypes.Unknown;
    }
}
