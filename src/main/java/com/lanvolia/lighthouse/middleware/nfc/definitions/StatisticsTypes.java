package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Statistics type
 */
public enum StatisticsTypes {
    /**
     * None
     */
    None(0x00),
    /**
     * Motion
     */
    Motion(0x01),
    /**
     * RF
     */
    RF(0x03),
    /**
     * Temperature
     */
    Temperature(0x04),
    /**
     * Humidity
     */
    Humidity(0x05),
    /**
     * Battery
     */
    Battery(0x06),
    /**
     * Touch
     */
    Touch(0x07),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Statistics code. 0x02 is unassigned, so it resolves to Unknown like any other unlisted code.
     */
    private int numVal;

    StatisticsTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another statistics type
     * @param i Other statistics type to compare
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a statistics type from an ID
     * @param id Statistics ID
     * @return Statistics type
     */
    public static StatisticsTypes GetValue(int id) {
        for (StatisticsTypes type : StatisticsTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Negative and unlisted codes give Unknown. None is returned only for code 0.
        return StatisticsTypes.Unknown;
    }
}
