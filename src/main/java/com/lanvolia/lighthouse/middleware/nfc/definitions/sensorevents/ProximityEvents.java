/*
 * Gives On and Off codes built from the Switch sensor-type number, with On at low byte 0 and Off
 * at 1.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum ProximityEvents {
    On(SensorTypes.Switch.getNumVal() << 8),
    Off((SensorTypes.Switch.getNumVal() << 8) | 0x01),
    Unknown(0xFF);

    private int numVal;

    ProximityEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Any value with a different type byte or index decodes to Unknown.
     */
    public static ProximityEvents GetValue(int value){
        for(ProximityEvents event : ProximityEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
