/*
 * Defines the single IR-location event code, the IrLocation sensor-type number shifted left eight
 * bits, plus an Unknown fallback for any other value.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum IREvents {
    Success(SensorTypes.IrLocation.getNumVal() << 8),
    Unknown(0xFF);

    private int numVal;

    IREvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Only the exact Success code decodes to Success; every other int gives Unknown.
     */
    public static IREvents GetValue(int value){
        for(IREvents event : IREvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
