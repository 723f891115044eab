/*
 * Tells which power source is reported, coding Adapter and Battery as the PowerSource sensor-type
 * number times 256 plus 0 or 1 respectively.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum PowerSourceEvents {
    Adapter(SensorTypes.PowerSource.getNumVal() << 8),
    Battery((SensorTypes.PowerSource.getNumVal() << 8) | 0x01),
    Unknown(0xFF);

    private int numVal;

    PowerSourceEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Scans constants in declaration order and returns Unknown if none has exactly this code.
     */
    public static PowerSourceEvents GetValue(int value){
        for(PowerSourceEvents event : PowerSourceEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
