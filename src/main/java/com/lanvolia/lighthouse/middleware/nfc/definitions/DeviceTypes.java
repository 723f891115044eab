package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * The supported device types
 */
public enum DeviceTypes {
    /**
     * Wrist
     */
    Wrist(0x10),
    /**
     * Locator
     */
    Locator(0x11),
    /**
     * Pager
     */
    Pager(0x12),
    /**
     * Temperature
     */
    Temperature(0x13),
    /**
     * Valet
     */
    Valet(0x14),
    /**
     * Infant
     */
    Infant(0x15),
    /**
     * Mother
     */
    Mother(0x16),
    /**
     * Badge
     */
    Badge(0x17),
    /**
     * Asset
     */
    Asset(0x18),
    /**
     * Sensor
     */
    Sensor(0x19),
    /**
     * Module
     */
    Module(0x01),

    /**
     * Reader
     */
    Reader(0x63),
    /**
     * Infant with BLE mode
     */
    InfantBLE(0x30),

    /**
     * None
     */
    None(0x00),
    /**
     * Reserved
     */
    Reserved(254),

    /**
     * Unknown
     */
    Unknown(255);

    /**
     * Type code as found in the type byte of a device id. Codes are not in declaration order.
     * InfantBLE 0x30 and Reader 0x63 sit apart from the 0x10 to 0x19 range.
     */
    private int numVal;

    DeviceTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare to another device type
     * @param i Other device type
     * @return True if equal, False otherwise
     */
    public boolean Compare(int i)
    {
        return this.numVal == i;
    }

    /**
     * Get a device type by byte ID
     * @param id Device ID byte
     * @return Device type
     */
    public static DeviceTypes GetValue(int id) {
        for (DeviceTypes type : DeviceTypes.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Unmatched ids, including negative values, give None, not Unknown. Unknown is returned
        // only for an id of exactly 255.
        return DeviceTypes.None;
    }
}
