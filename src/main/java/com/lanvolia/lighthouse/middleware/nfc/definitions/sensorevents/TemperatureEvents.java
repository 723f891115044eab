/*
 * Names temperature events by codes made of the Temperature sensor-type number shifted left eight
 * bits and an index from 0 for Periodic to 4 for ExtremeHigh.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum TemperatureEvents {
    Periodic(SensorTypes.Temperature.getNumVal() << 8),
    ExtremeLow((SensorTypes.Temperature.getNumVal() << 8) | 0x01),
    Low((SensorTypes.Temperature.getNumVal() << 8) | 0x02),
    High((SensorTypes.Temperature.getNumVal() << 8) | 0x03),
    ExtremeHigh((SensorTypes.Temperature.getNumVal() << 8) | 0x04),
    Unknown(0xFF);

    private int numVal;

    TemperatureEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * With type number t, a received t*256+3 decodes to High; any code not listed gives Unknown.
     */
    public static TemperatureEvents GetValue(int value){
        for(TemperatureEvents event : TemperatureEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
