package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Global Definitions
 */
public final class Definitions {

    protected static final short INFO = (short) 0x8000;
    protected static final short WARNING = (short)0x4000;
    protected static final int APPLICATION_ID = 100;

    private Definitions() {}

    /**
     * Get sensor code
     * @param sensorEvent Event
     * @param sensorNo Sensor number
     * @return Sensor code
     */
    public static int GetSensorCode(int sensorEvent, int sensorNo) {
        // The event goes in the upper bits and the sensor number in the low byte. For example,
        // event 2 and sensor 3 give 0x0203.
        return (sensorEvent << 8) | sensorNo;
    }

}
