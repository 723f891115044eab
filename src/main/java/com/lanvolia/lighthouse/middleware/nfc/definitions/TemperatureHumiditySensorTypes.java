/*
 * Maps numeric codes to temperature and humidity sensor constants and back; getNumVal yields a
 * constant's code and GetValue finds the constant by trying Compare on each value.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions;

public enum TemperatureHumiditySensorTypes {
    /**
     * SHT21 temperature
     */
    SHT21Temperature(0x00),
    /**
     * SHT21 humidity
     */
    SHT21Humidity(0x01),
    /**
     * DS18 temperature
     */
    DS18Temperature(0x02),
    /**
     * Unknown
     */
    Unknown(255);

    private int numVal;

    TemperatureHumiditySensorTypes(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return this.numVal == i;
    }

    /**
     * A code with no constant, such as 0x03, returns Unknown rather than null.
     */
    public static TemperatureHumiditySensorTypes GetValue(int id) {
        for (TemperatureHumiditySensorTypes type : TemperatureHumiditySensorTypes.values()) {
            if (type.Compare(id)) {
                return type;
            }
        }

        return TemperatureHumiditySensorTypes.Unknown;
    }
}
