/*
 * Names the outcomes of the mother-infant match sensor, coded as that sensor-type number in the
 * second byte and an outcome index 0 to 3 in the low byte; GetValue decodes a received int.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum MotherInfantMatchEvents {
    /**
     * ORing with 0x00 leaves the value equal to the shifted type number alone.
     */
    None((SensorTypes.MotherInfantMatch.getNumVal() << 8) | 0x00),
    Success((SensorTypes.MotherInfantMatch.getNumVal() << 8) | 0x01),
    Mismatch((SensorTypes.MotherInfantMatch.getNumVal() << 8) | 0x02),
    Timeout((SensorTypes.MotherInfantMatch.getNumVal() << 8) | 0x03),
    Unknown(0xFF);

    private int numVal;

    MotherInfantMatchEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    public static MotherInfantMatchEvents GetValue(int value){
        for(MotherInfantMatchEvents event : MotherInfantMatchEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
