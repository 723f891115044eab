/*
 * Encodes button events as the Button sensor-type number shifted left eight bits and ORed with an
 * event index, and decodes received codes back to constants.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum ButtonEvents {
    Pressed(SensorTypes.Button.getNumVal() << 8),
    Released((SensorTypes.Button.getNumVal() << 8) | 0x01),
    TimedPressed((SensorTypes.Button.getNumVal() << 8) | 0x02),
    /**
     * 0xFF cannot equal any shifted code, whose low byte here is 0 to 2, so it marks input that
     * matches no event.
     */
    Unknown(0xFF);

    private int numVal;

    ButtonEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    public static ButtonEvents GetValue(int value){
        for(ButtonEvents event : ButtonEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
