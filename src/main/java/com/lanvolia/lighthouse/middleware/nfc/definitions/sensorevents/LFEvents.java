/*
 * Defines the single LF-location event code, the LfLocation sensor-type number moved into the
 * second byte with a zero low byte, plus Unknown for everything else.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum LFEvents {
    Success(SensorTypes.LfLocation.getNumVal() << 8),
    Unknown(0xFF);

    private int numVal;

    LFEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Every value other than Success's exact code returns Unknown.
     */
    public static LFEvents GetValue(int value){
        for(LFEvents event : LFEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
