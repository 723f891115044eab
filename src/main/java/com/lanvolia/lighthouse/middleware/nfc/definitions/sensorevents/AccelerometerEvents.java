/*
 * Maps accelerometer event codes to named constants, each code being the Accelerometer sensor-type
 * number shifted into the second byte with an event index in the low byte; GetValue scans values()
 * to turn a received int back into a constant.
 */
package com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;

public enum AccelerometerEvents {
    Steady(SensorTypes.Accelerometer.getNumVal() << 8),
    Motion((SensorTypes.Accelerometer.getNumVal() << 8) | 0x01),
    FreeFall((SensorTypes.Accelerometer.getNumVal() << 8) | 0x02),
    SinglePulse((SensorTypes.Accelerometer.getNumVal() << 8) | 0x03),
    DoublePulse((SensorTypes.Accelerometer.getNumVal() << 8) | 0x04),
    FallDetection((SensorTypes.Accelerometer.getNumVal() << 8) | 0x05),
    Unknown(0xFF);

    private int numVal;

    AccelerometerEvents(int value){
        this.numVal = value;
    }

    public int getNumVal(){ return this.numVal; }

    public boolean Compare(int value){
        return numVal == value;
    }

    /**
     * Needs the full combined code: with type number t, FreeFall matches only t*256+2, not a bare
     * 2, and anything unmatched yields Unknown.
     */
    public static AccelerometerEvents GetValue(int value){
        for(AccelerometerEvents event : AccelerometerEvents.values()){
            if(event.Compare(value)){
                return event;
            }
        }
        return Unknown;
    }
}
