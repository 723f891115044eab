package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Location source
 */
public enum LocationSources {
    /**
     * None
     */
    None(0x00),
    /**
     * IR
     */
    Infrared(0x01),
    /**
     * LF
     */
    LowFrequency(0x02),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Wire code of the source. Only 0, 1, 2 and 255 are defined.
     */
    private int numVal;

    LocationSources(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare this source to another source
     * @param i Other source
     * @return True if equal, false otherwise.
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a source from its ID
     * @param id Location source ID
     * @return Location source
     */
    public static LocationSources GetValue(int id) {
        for (LocationSources type : LocationSources.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Any other id gives Unknown, so None is returned only for an id of 0.
        return LocationSources.Unknown;
    }
}
