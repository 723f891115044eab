/*
 * Holds the two humidity events, coded as the Humidity sensor-type number times 256 plus 0 for Low
 * or 1 for High, and maps raw ints back to them.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum HumidityEvents {
    Low(SensorTypes.Humidity.getNumVal() << 8),
    High((SensorTypes.Humidity.getNumVal() << 8) | 0x01),
    Unknown(0xFF);

    private int numVal;

    HumidityEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Falls back to Unknown when no code matches exactly.
     */
    public static HumidityEvents GetValue(int value){
        for(HumidityEvents event : HumidityEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
