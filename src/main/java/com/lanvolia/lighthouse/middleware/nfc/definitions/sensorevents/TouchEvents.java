/*
 * Codes touch events as the Touch sensor-type number times 256 plus an index, and decodes received
 * ints by scanning constants in declaration order.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum TouchEvents {
    Setup(SensorTypes.Touch.getNumVal() << 8),
    Free((SensorTypes.Touch.getNumVal() << 8) | 0x01),
    Loose((SensorTypes.Touch.getNumVal() << 8) | 0x02),
    Installed((SensorTypes.Touch.getNumVal() << 8) | 0x03),
    Tight((SensorTypes.Touch.getNumVal() << 8) | 0x04),
    /**
     * Touch and Release reuse the codes of Setup and Free, so GetValue, which returns the first
     * match, yields Setup or Free for those values.
     */
    Touch(SensorTypes.Touch.getNumVal() << 8),
    Release((SensorTypes.Touch.getNumVal() << 8) | 0x01),
    Unknown(0xFF);

    private int numVal;

    TouchEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    public static TouchEvents GetValue(int value){
        for(TouchEvents event : TouchEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
