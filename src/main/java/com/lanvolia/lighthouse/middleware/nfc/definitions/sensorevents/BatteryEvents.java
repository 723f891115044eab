/*
 * Gives battery events codes of the form type*256 + index, with Periodic at index 0, Low at 1 and
 * Critical at 2, using the Battery sensor-type number.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum BatteryEvents {
    Periodic(SensorTypes.Battery.getNumVal() << 8),
    Low((SensorTypes.Battery.getNumVal() << 8) | 0x01),
    Critical((SensorTypes.Battery.getNumVal() << 8) | 0x02),
    Unknown(0xFF);

    private int numVal;

    BatteryEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Scans the four constants in order; an unmatched code, including a bare index without the
     * type byte, maps to Unknown.
     */
    public static BatteryEvents GetValue(int value){
        for(BatteryEvents event : BatteryEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
