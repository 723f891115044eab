/*
 * Maps the Pir sensor type's events, Steady at low byte 0 and Motion at 1, to and from their
 * combined integer codes.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum MotionEvents {
    Steady(SensorTypes.Pir.getNumVal() << 8),
    Motion((SensorTypes.Pir.getNumVal() << 8) | 0x01),
    Unknown(0xFF);

    private int numVal;

    MotionEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Compares the whole int, so the type byte must be present; otherwise the result is Unknown.
     */
    public static MotionEvents GetValue(int value){
        for(MotionEvents event : MotionEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
