/*
 * Maps radio power codes 0 to 12 to constants named by transmit level, with the higher codes named
 * for higher levels.
 */
package com.lanvolia.core.tagAgent.configuration;

public enum RadioPowerConfig {
    RADIO_POWER_CONF_MINUS_21_DBM (0),
    RADIO_POWER_CONF_MINUS_18_DBM (1),
    RADIO_POWER_CONF_MINUS_15_DBM (2),
    RADIO_POWER_CONF_MINUS_12_DBM (3),
    RADIO_POWER_CONF_MINUS_9_DBM (4),
    RADIO_POWER_CONF_MINUS_6_DBM (5),
    RADIO_POWER_CONF_MINUS_3_DBM (6),
    RADIO_POWER_CONF_0_DBM (7),
    RADIO_POWER_CONF_1_DBM (8),
    RADIO_POWER_CONF_2_DBM (9),
    RADIO_POWER_CONF_3_DBM (10),
    RADIO_POWER_CONF_4_DBM (11),
    RADIO_POWER_CONF_5_DBM (12),
    Unknown (255),
    ;

    private int numVal;

    RadioPowerConfig(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare (int gotValue)
    {
        return this.numVal == gotValue;
    }

    /**
     * A linear scan; any code outside 0 to 12 returns Unknown, whose own code is 255.
     */
    public static RadioPowerConfig GetValue(int gotValue)
    {
        for(RadioPowerConfig m: RadioPowerConfig.values()) {
            if(m.Compare(gotValue))
                return m;
        }

        return Unknown;
    }
}
