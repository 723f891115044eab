/*
 * Names the ambiance sensor's events by codes built from the Ambiance sensor-type number in the
 * second byte and an event index 0 to 2 in the low byte.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum AmbianceEvents {
    Periodic(SensorTypes.Ambiance.getNumVal() << 8),
    Low((SensorTypes.Ambiance.getNumVal() << 8) | 0x01),
    High((SensorTypes.Ambiance.getNumVal() << 8) | 0x02),
    Unknown(0xFF);

    private int numVal;

    AmbianceEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Returns the constant whose code equals value exactly, else Unknown.
     */
    public static AmbianceEvents GetValue(int value){
        for(AmbianceEvents event : AmbianceEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
