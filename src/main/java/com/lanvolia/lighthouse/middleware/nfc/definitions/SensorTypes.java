package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Sensor types
 */
public enum SensorTypes {
    /**
     *  Event type has no sensor component
     */
    None(0x00),
    /**
     *  Temperature payload.
     */
    Temperature(0x01),
    /**
     *  Battery/energy threshold payload.
     */
    Battery(0x02),
    /**
     *  Digital button press event signature.
     */
    Button(0x03),
    /**
     *  Acceleration shake event.
     */
    Accelerometer(0x04),
    /**
     *  Digital PIR detector event signature.
     */
    Pir(0x05),
    /**
     *  Sensor switch event.
     */
    Switch(0x06),
    /**
     *  Multi channel capacitive payload.
     */
    Touch(0x07),

    /**
     *  Location - LF
     */
    LfLocation(0x09),
    /**
     *  Location - LF (Received Signal Strength Indicator)
     */
    LfRSSI(0x0A),
    /**
     *  Location - IR
     */
    IrLocation(0x0C),
    /**
     *  Power source status
     */
    PowerSource(0x0D),
    /**
     *  Ambient lighting
     */
    Ambiance(0x0E),
    /**
     *  Humidity
     */
    Humidity(0x0F),

    /**
     *  BLE broadcast
     */
    BLEBroadcast(0x20),
    /**
     *  BLE sensor
     */
    BLESensor(0x21),

    /**
     *  Timeout safety event.
     */
    Timeout(0x40),
    /**
     *  Timestamp event.
     */
    Timestamp(0x41),
    /**
     *  Special object: information cue.
     */
    Information(0x42),

    /**
     *  Sensor Location - Data
     */
    LocationOld(0x85),
    /**
     *  RSSI
     */
    LfRSSIOld(0xE0),
    /**
     *  Motion stats
     */
    MotionStatOld(0xE1),
    /**
     *  RSSI
     */
    Rssi(0x70),
    /**
     *  Mother-Infant match
     */
    MotherInfantMatch(0x47),
    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Event code. Codes are sparse and not in declaration order. 0x08, 0x0B and 0x10 to 0x1F are
     * unassigned. Rssi 0x70 and MotherInfantMatch 0x47 are declared after 0x85, 0xE0 and 0xE1.
     */
    private int numVal;

    SensorTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare this type to another
     * @param i Other type
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a type from the ID
     * @param id ID
     * @return Type
     */
    public static SensorTypes GetValue(int id) {
        // The comparison is against an int. Codes 0x85, 0xE0 and 0xE1 match only when passed as
        // unsigned values, not as sign-extended bytes.
        for (SensorTypes type : SensorTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Unassigned codes give Unknown.
        return SensorTypes.Unknown;
    }
}
