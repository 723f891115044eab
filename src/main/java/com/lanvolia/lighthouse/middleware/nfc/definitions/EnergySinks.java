package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Energy sinks
 */
public enum EnergySinks {
    /**
     * System
     */
    System(0x00),
    /**
     * Radio
     */
    Radio(0x01),
    /**
     * Excite
     */
    Excite(0x02),
    /**
     * Accelerometer
     */
    Accelerometer(0x03),
    /**
     * IR receiver
     */
    IRReceiver(0x04),
    /**
     * LF receiver
     */
    LFReceiver(0x05),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the sink. System takes 0, so zero maps to a real sink rather than to a None
     * entry.
     */
    private int numVal;

    EnergySinks(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another energy sink
     * @param i Other energy sink to compare
     * @return True if equal, false otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get value from ID
     * @param id ID
     * @return Energy sink
     */
    public static EnergySinks GetValue(int id) {
        for (EnergySinks type : EnergySinks.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Ids 6 to 254, and negative ids, have no constant and give Unknown.
        return EnergySinks.Unknown;
    }
}
