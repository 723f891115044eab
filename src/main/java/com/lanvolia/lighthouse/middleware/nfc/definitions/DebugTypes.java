package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Debug types
 */
public enum DebugTypes {
    /**
     * None
     */
    None(0x00),
    /**
     * Touch data
     */
    TouchData(0x01),
    /**
     * Touch calibration
     */
    TouchCalibration(0x02),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the debug type. Codes 0 to 2 are assigned, and 255 marks an unknown type.
     */
    private int numVal;

    DebugTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another debug type
     * @param i Other debug type to compare
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a debug type from an ID
     * @param id Debug ID
     * @return Debug type
     */
    public static DebugTypes GetValue(int id) {
        for (DebugTypes type : DebugTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Any other id, including a negative one, falls back to Unknown.
        return DebugTypes.Unknown;
    }
}
