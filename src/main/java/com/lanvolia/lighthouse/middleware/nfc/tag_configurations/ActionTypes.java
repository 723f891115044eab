/*
 * Gives each tag action one int code built from other enums. The sensor type's number is shifted
 * into the high byte and ORed with the event number in the low byte. For the numbered button and
 * touch variants and the external temperature constants, an extra 0x20, 0x40 or 0x60 is added to
 * that low byte. The codes are fixed when the enum loads, through getNumVal calls on SensorTypes
 * and the per-sensor event enums. GetValue turns a raw code back into a constant by checking each
 * constant in declaration order, and falls back to UNKNOWN.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.definitions.SensorTypes;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.AccelerometerEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.AmbianceEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.BatteryEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.ButtonEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.HumidityEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.IREvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.LFEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.MotionEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.PowerSourceEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.ProximityEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.TemperatureEvents;
import com.lanvolia.lighthouse.middleware.nfc.definitions.sensorevents.TouchEvents;

/**
 * GetValue returns the first constant that matches, so order matters whenever two constants
 * compute to the same code: the later one would never come back from a lookup. Adding a constant
 * therefore means checking its computed value against all the others, including 0xFFFF, which
 * UNKNOWN holds.
 */
public enum ActionTypes {
    // DeviceActivate
    DEVICE_ACTIVATE((SensorTypes.None.getNumVal() << 8) | 0),

    // LF Receive
    LF_RECEIVE_SUCCESS((SensorTypes.LfLocation.getNumVal() << 8) | (LFEvents.Success.getNumVal() | 0x00)),

    // IR Receive
    IR_RECEIVE_SUCCESS((SensorTypes.IrLocation.getNumVal() << 8) | (IREvents.Success.getNumVal() | 0x00)),

    // Button Press
    BUTTON_0_PRESS((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Pressed.getNumVal() | 0x00)),

    // Button Release
    BUTTON_0_RELEASE((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Released.getNumVal() | 0x00)),

    // Button 1 Press
    BUTTON_1_PRESS((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Pressed.getNumVal() | 0x20)),

    // Button 1 Release
    BUTTON_1_RELEASE((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Released.getNumVal() | 0x20)),

    // Button 2 Press
    BUTTON_2_PRESS((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Pressed.getNumVal() | 0x40)),

    // Button 2 Release
    BUTTON_2_RELEASE((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Released.getNumVal() | 0x40)),

    // Button 3 Press
    BUTTON_3_PRESS((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Pressed.getNumVal() | 0x60)),

    // Button 3 Release
    BUTTON_3_RELEASE((SensorTypes.Button.getNumVal() << 8) | (ButtonEvents.Released.getNumVal() | 0x60)),

    //--------------------
    // Touch Free
    TOUCH_0_FREE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Free.getNumVal() | 0x00)),
    // Touch Loose
    TOUCH_0_LOOSE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Loose.getNumVal() | 0x00)),
    // Touch Installed
    TOUCH_0_INSTALLED((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Installed.getNumVal() | 0x00)),
    // Touch Tight
    TOUCH_0_TIGHT((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Tight.getNumVal() | 0x00)),
    // Touch Setup
    TOUCH_0_SETUP((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Setup.getNumVal() | 0x00)),

    // Touch 1 Free
    TOUCH_1_FREE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Free.getNumVal() | 0x20)),
    // Touch 1 Loose
    TOUCH_1_LOOSE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Loose.getNumVal() | 0x20)),
    // Touch 1 Installed
    TOUCH_1_INSTALLED((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Installed.getNumVal() | 0x20)),
    // Touch 1 Tight
    TOUCH_1_TIGHT((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Tight.getNumVal() | 0x20)),
    // Touch 1 Setup
    TOUCH_1_SETUP((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Setup.getNumVal() | 0x20)),

    // Touch 2 Free
    TOUCH_2_FREE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Free.getNumVal() | 0x40)),
    // Touch 2 Loose
    TOUCH_2_LOOSE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Loose.getNumVal() | 0x40)),
    // Touch 2 Installed
    TOUCH_2_INSTALLED((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Installed.getNumVal() | 0x40)),
    // Touch 2 Tight
    TOUCH_2_TIGHT((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Tight.getNumVal() | 0x40)),
    // Touch 2 Setup
    TOUCH_2_SETUP((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Setup.getNumVal() | 0x40)),

    // Touch 3 Free
    TOUCH_3_FREE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Free.getNumVal() | 0x60)),
    // Touch 3 Loose
    TOUCH_3_LOOSE((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Loose.getNumVal() | 0x60)),
    // Touch 3 Installed
    TOUCH_3_INSTALLED((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Installed.getNumVal() | 0x60)),
    // Touch 3 Tight
    TOUCH_3_TIGHT((SensorTypes.Touch.getNumVal() << 8) | (TouchEvents.Tight.getNumVal() | 0x60)),
    // Touch 3 Setup
    TOUCH_3_SETUP(SensorTypes.Touch.getNumVal() << 8 | (TouchEvents.Setup.getNumVal() | 0x60)),

    //-----------------

    // Accelerometer
    ACCELEROMETER_STEADY((SensorTypes.Accelerometer.getNumVal() << 8) | (AccelerometerEvents.Steady.getNumVal() | 0x00)),

    /**
     * Shares the Accelerometer high byte with the other accelerometer constants; only the
     * AccelerometerEvents number in the low byte tells them apart, since ORing 0x00 leaves it
     * unchanged.
     */
    ACCELEROMETER_MOTION((SensorTypes.Accelerometer.getNumVal() << 8) | (AccelerometerEvents.Motion.getNumVal() | 0x00)),

    /**
     * With no marker bits added, this code is exactly (Accelerometer << 8) | FreeFall.
     */
    ACCELEROMETER_FREEFALL((SensorTypes.Accelerometer.getNumVal() << 8) | (AccelerometerEvents.FreeFall.getNumVal() | 0x00)),

    /**
     * Single and double pulse differ only by their AccelerometerEvents numbers under the same
     * sensor byte.
     */
    ACCELEROMETER_PULSE_SINGLE((SensorTypes.Accelerometer.getNumVal() << 8) | (AccelerometerEvents.SinglePulse.getNumVal() | 0x00)),

    ACCELEROMETER_PULSE_DOUBLE((SensorTypes.Accelerometer.getNumVal() << 8) | (AccelerometerEvents.DoublePulse.getNumVal() | 0x00)),

    /**
     * Fall detection has its own event number, separate from FREEFALL above, under the same high
     * byte.
     */
    ACCELEROMETER_FALL_DETECTION((SensorTypes.Accelerometer.getNumVal() << 8) | (AccelerometerEvents.FallDetection.getNumVal() | 0x00)),

    /**
     * Uses the Battery sensor byte; this constant and the two level constants below differ only by
     * their BatteryEvents number.
     */
    BATTERY_PERIODIC((SensorTypes.Battery.getNumVal() << 8) | (BatteryEvents.Periodic.getNumVal() | 0x00)),

    // Battery (!) Low Level
    BATTERY_LOW_LEVEL((SensorTypes.Battery.getNumVal() << 8) | (BatteryEvents.Low.getNumVal() | 0x00)),

    // Battery (!) Critical Level
    BATTERY_CRITICAL_LEVEL((SensorTypes.Battery.getNumVal() << 8) | (BatteryEvents.Critical.getNumVal() | 0x00)),

    // Pir Steady
    PIR_STEADY((SensorTypes.Pir.getNumVal() << 8) | (MotionEvents.Steady.getNumVal() | 0x00)),

    // Pir Motion
    PIR_MOTION((SensorTypes.Pir.getNumVal() << 8) | (MotionEvents.Motion.getNumVal() | 0x00)),

    /**
     * The Switch sensor byte is paired with ProximityEvents, so the low byte here is the
     * ProximityEvents On number.
     */
    SWITCH_ON((SensorTypes.Switch.getNumVal() << 8) | (ProximityEvents.On.getNumVal() | 0x00)),

    /**
     * Has the same high byte as SWITCH_ON; the Off number in the low byte is the only difference.
     */
    SWITCH_OFF((SensorTypes.Switch.getNumVal() << 8) | (ProximityEvents.Off.getNumVal() | 0x00)),

    // PowerSource changed to adapter
    POWER_SOURCE_CHANGED_TO_ADAPTER((SensorTypes.PowerSource.getNumVal() << 8) | (PowerSourceEvents.Adapter.getNumVal() | 0x00)),

    // PowerSource changed to battery
    POWER_SOURCE_CHANGED_TO_BATTERY((SensorTypes.PowerSource.getNumVal() << 8) | (PowerSourceEvents.Battery.getNumVal() | 0x00)),

    // Internal Temperature Sensor High Threshold
    INTERMAL_TEMPERATURE_SENSOR_HIGH((SensorTypes.Temperature.getNumVal() << 8) | (TemperatureEvents.High.getNumVal() | 0x00)),

    // Internal Temperature Sensor Low Threshold
    INTERNAL_TEMPERATURE_SENSOR_LOW((SensorTypes.Temperature.getNumVal() << 8) | (TemperatureEvents.Low.getNumVal() | 0x00)),

    // Humidity Sensor High Threshold
    HUMIDITY_HIGH((SensorTypes.Humidity.getNumVal() << 8) | (HumidityEvents.High.getNumVal() | 0x00)),

    // Humidity Sensor Low Threshold
    HUMIDITY_LOW((SensorTypes.Humidity.getNumVal() << 8) | (HumidityEvents.Low.getNumVal() | 0x00)),

    // External Temperature Sensor High Threshold
    EXTERNAL_TEMPERATURE_SENSOR_HIGH((SensorTypes.Temperature.getNumVal() << 8) | (TemperatureEvents.High.getNumVal() | 0x20)),

    // External Temperature Sensor Low Threshold
    EXTERNAL_TEMPERATURE_SENSOR_LOW((SensorTypes.Temperature.getNumVal() << 8) | (TemperatureEvents.Low.getNumVal() | 0x20)),

    // Ambiance Periodic
    AMBIANCE_PERIODIC((SensorTypes.Ambiance.getNumVal() << 8) | (AmbianceEvents.Periodic.getNumVal() | 0x00)),

    // Ambiance Low Level
    AMBIANCE_LOW_LEVEL((SensorTypes.Ambiance.getNumVal() << 8) | (AmbianceEvents.Low.getNumVal() | 0x00)),

    // Ambiance High Level
    AMBIANCE_HIGH_LEVEL((SensorTypes.Ambiance.getNumVal() << 8) | (AmbianceEvents.High.getNumVal() | 0x00)),


    /**
     * Shift binds tighter than OR, so this is (None << 8) | 0x20 even without parentheses. It
     * shares the None high byte with DEVICE_ACTIVATE and uses fixed low bytes 0x20 to 0x22 instead
     * of an event enum.
     */
    RF_RECEIVE(SensorTypes.None.getNumVal() << 8 | 0x20),

    /**
     * Low byte 0x21, one above RF_RECEIVE, under the same None high byte.
     */
    RF_TRANSMIT(SensorTypes.None.getNumVal() << 8 | 0x21),

    /**
     * Low byte 0x22 ends the RF run under the None high byte.
     */
    RF_ERROR(SensorTypes.None.getNumVal() << 8 | 0x22),

    /**
     * GetValue returns this for any code that matches nothing. Its own value 0xFFFF also matches
     * it directly, unless an earlier constant computes to 0xFFFF.
     */
    UNKNOWN(0xFFFF);

    /**
     * Set once by the constructor from the expressions above, then read by getNumVal and Compare.
     */
    private int numVal;

    /**
     * Stores the combined code as given, with no masking to 16 bits.
     */
    ActionTypes(int numVal) {
        this.numVal = numVal;
    }

    /**
     * Returns the combined code; for DEVICE_ACTIVATE, for example, that is the None sensor number
     * shifted left by 8 with a zero low byte.
     */
    public int getNumVal() {
        return numVal;
    }

    /**
     * Plain int equality, so the caller must pass the full combined code, not only the sensor part
     * or the event part.
     */
    public boolean Compare(int i) {
        return numVal == i;
    }

    /**
     * Maps a raw code to its constant. For example, (Button << 8) | Pressed | 0x20 gives
     * BUTTON_1_PRESS, provided no earlier constant shares that code.
     */
    public static ActionTypes GetValue(int id) {
        // values() returns the constants in declaration order, and that order sets the search
        // order.
        ActionTypes[] temp = ActionTypes.values();
        // A linear scan over every constant on each call, so the cost grows as constants are
        // added.
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].Compare(id))
                return temp[i];
        }
        // Unmatched codes map to UNKNOWN rather than null, so callers need no null check.
        return UNKNOWN;
    }
}
