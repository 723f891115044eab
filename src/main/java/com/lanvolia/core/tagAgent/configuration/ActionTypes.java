/*
 * Names tag event codes as 16-bit numbers: the sensor type sits in the high byte and the sensor
 * event in the low byte. A code received from a tag is mapped back to its constant with GetValue.
 * For sensors with several channels, the low byte also carries 0x20, 0x40 or 0x60 for channels 1,
 * 2 and 3, while channel 0 adds nothing. A number that matches no constant maps to UNKNOWN.
 */
package com.lanvolia.core.tagAgent.configuration;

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

public enum ActionTypes {

    /**
     * Shift binds tighter than |, so each code is (sensor << 8) | event with no extra parentheses.
     * For example, a sensor number of 2 with event 1 gives 0x0201, which is 513.
     */
    DEVICE_ACTIVATE                     (SensorTypes.None.getNumVal() << 8 | 0),

    /**
     * Location, button, touch and the other sensor groups all follow the same layout; the event
     * number must fit in the low byte or it would overlap the sensor bits.
     */
    LF_RECEIVE_SUCCESS                  (SensorTypes.LfLocation.getNumVal() << 8 | LFEvents.Success.getNumVal()),
    IR_RECEIVE_SUCCESS                  (SensorTypes.IrLocation.getNumVal() << 8 | IREvents.Success.getNumVal()),

    BUTTON_0_PRESS                      (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Pressed.getNumVal()),
    BUTTON_0_RELEASE                    (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Released.getNumVal()),
    /**
     * The channel bits stay distinct only while event numbers are below 0x20. A larger event value
     * would share bits with the channel mark, and codes of different channels could coincide.
     */
    BUTTON_1_PRESS                      (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Pressed.getNumVal() | 0x20),
    BUTTON_1_RELEASE                    (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Released.getNumVal() | 0x20),
    /**
     * 0x40 marks channel 2, and 0x60 marks channel 3 because it is 0x20 | 0x40, so all four
     * channels of a sensor share the same high byte.
     */
    BUTTON_2_PRESS                      (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Pressed.getNumVal() | 0x40),
    BUTTON_2_RELEASE                    (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Released.getNumVal() | 0x40),
    BUTTON_3_PRESS                      (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Pressed.getNumVal() | 0x60),
    BUTTON_3_RELEASE                    (SensorTypes.Button.getNumVal() << 8 | ButtonEvents.Released.getNumVal() | 0x60),

    /**
     * Touch uses five events per channel, with the same channel bits as the buttons.
     */
    TOUCH_0_FREE                        (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Free.getNumVal()),
    TOUCH_0_LOOSE                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Loose.getNumVal()),
    TOUCH_0_INSTALLED                   (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Installed.getNumVal()),
    TOUCH_0_TIGHT                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Tight.getNumVal()),
    TOUCH_0_SETUP                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Setup.getNumVal()),
    TOUCH_1_FREE                        (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Free.getNumVal() | 0x20),
    TOUCH_1_LOOSE                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Loose.getNumVal() | 0x20),
    TOUCH_1_INSTALLED                   (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Installed.getNumVal() | 0x20),
    TOUCH_1_TIGHT                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Tight.getNumVal() | 0x20),
    TOUCH_1_SETUP                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Setup.getNumVal() | 0x20),
    TOUCH_2_FREE                        (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Free.getNumVal() | 0x40),
    TOUCH_2_LOOSE                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Loose.getNumVal() | 0x40),
    TOUCH_2_INSTALLED                   (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Installed.getNumVal() | 0x40),
    TOUCH_2_TIGHT                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Tight.getNumVal() | 0x40),
    TOUCH_2_SETUP                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Setup.getNumVal() | 0x40),
    TOUCH_3_FREE                        (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Free.getNumVal() | 0x60),
    TOUCH_3_LOOSE                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Loose.getNumVal() | 0x60),
    TOUCH_3_INSTALLED                   (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Installed.getNumVal() | 0x60),
    TOUCH_3_TIGHT                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Tight.getNumVal() | 0x60),
    TOUCH_3_SETUP                       (SensorTypes.Touch.getNumVal() << 8 | TouchEvents.Setup.getNumVal() | 0x60),

    /**
     * Single-channel sensors such as the accelerometer, battery and PIR add no channel bits.
     */
    ACCELEROMETER_STEADY                (SensorTypes.Accelerometer.getNumVal() << 8 | AccelerometerEvents.Steady.getNumVal()),
    ACCELEROMETER_MOTION                (SensorTypes.Accelerometer.getNumVal() << 8 | AccelerometerEvents.Motion.getNumVal()),
    ACCELEROMETER_FREEFALL              (SensorTypes.Accelerometer.getNumVal() << 8 | AccelerometerEvents.FreeFall.getNumVal()),
    ACCELEROMETER_PULSE_SINGLE          (SensorTypes.Accelerometer.getNumVal() << 8 | AccelerometerEvents.SinglePulse.getNumVal()),
    ACCELEROMETER_PULSE_DOUBLE          (SensorTypes.Accelerometer.getNumVal() << 8 | AccelerometerEvents.DoublePulse.getNumVal()),
    ACCELEROMETER_FALL_DETECTION        (SensorTypes.Accelerometer.getNumVal() << 8 | AccelerometerEvents.FallDetection.getNumVal()),

    BATTERY_PERIODIC                    (SensorTypes.Battery.getNumVal() << 8 | BatteryEvents.Periodic.getNumVal()),
    BATTERY_LOW_LEVEL                   (SensorTypes.Battery.getNumVal() << 8 | BatteryEvents.Low.getNumVal()),
    BATTERY_CRITICAL_LEVEL              (SensorTypes.Battery.getNumVal() << 8 | BatteryEvents.Critical.getNumVal()),

    PIR_STEADY                          (SensorTypes.Pir.getNumVal() << 8 | MotionEvents.Steady.getNumVal()),
    PIR_MOTION                          (SensorTypes.Pir.getNumVal() << 8 | MotionEvents.Motion.getNumVal()),

    /**
     * Switch codes pair the Switch sensor with ProximityEvents values.
     */
    SWITCH_ON                           (SensorTypes.Switch.getNumVal() << 8 | ProximityEvents.On.getNumVal()),
    SWITCH_OFF                          (SensorTypes.Switch.getNumVal() << 8 | ProximityEvents.Off.getNumVal()),

    POWER_SOURCE_CHANGED_TO_ADAPTER     (SensorTypes.PowerSource.getNumVal() << 8 | PowerSourceEvents.Adapter.getNumVal()),
    POWER_SOURCE_CHANGED_TO_BATTERY     (SensorTypes.PowerSource.getNumVal() << 8 | PowerSourceEvents.Battery.getNumVal()),

    /**
     * Internal and external temperature share SensorTypes.Temperature and the same events. The
     * external codes differ only by 0x20, the same bit that marks channel 1 for buttons and touch.
     */
    INTERMAL_TEMPERATURE_SENSOR_HIGH    (SensorTypes.Temperature.getNumVal() << 8 | TemperatureEvents.High.getNumVal()),
    INTERNAL_TEMPERATURE_SENSOR_LOW     (SensorTypes.Temperature.getNumVal() << 8 | TemperatureEvents.Low.getNumVal()),

    HUMIDITY_HIGH                       (SensorTypes.Humidity.getNumVal() << 8 | HumidityEvents.High.getNumVal()),
    HUMIDITY_LOW                        (SensorTypes.Humidity.getNumVal() << 8 | HumidityEvents.Low.getNumVal()),

    EXTERNAL_TEMPERATURE_SENSOR_HIGH    (SensorTypes.Temperature.getNumVal() << 8 | TemperatureEvents.High.getNumVal() | 0x20),
    EXTERNAL_TEMPERATURE_SENSOR_LOW     (SensorTypes.Temperature.getNumVal() << 8 | TemperatureEvents.Low.getNumVal() | 0x20),

    AMBIANCE_PERIODIC                   (SensorTypes.Ambiance.getNumVal() << 8 | AmbianceEvents.Periodic.getNumVal()),
    AMBIANCE_LOW_LEVEL                  (SensorTypes.Ambiance.getNumVal() << 8 | AmbianceEvents.Low.getNumVal()),
    AMBIANCE_HIGH_LEVEL                 (SensorTypes.Ambiance.getNumVal() << 8 | AmbianceEvents.High.getNumVal()),

    /**
     * The RF codes reuse the None high byte of DEVICE_ACTIVATE and are told apart only by the low
     * byte: 0x20, 0x21 and 0x22, against 0 for activation.
     */
    RF_RECEIVE                          (SensorTypes.None.getNumVal() << 8 | 0x20),

    RF_TRANSMIT                         (SensorTypes.None.getNumVal() << 8 | 0x21),

    RF_ERROR                            (SensorTypes.None.getNumVal() << 8 | 0x22),
    /**
     * 65535 is 0xFFFF, the largest 16-bit value. It is what GetValue returns on a miss, and an
     * incoming 0xFFFF also resolves here.
     */
    UNKNOWN                             (65535);

    private int numVal;

    ActionTypes(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compares the full number, so both the sensor byte and the event byte, channel bits included,
     * must match.
     */
    public boolean Compare (int gotValue)
    {
        return this.numVal == gotValue;
    }

    /**
     * Scans values() in declaration order and returns the first match, so a duplicated code
     * resolves to the earlier constant. Any number with no match, including negatives and values
     * above 0xFFFF, yields UNKNOWN.
     */
    public static ActionTypes GetValue(int gotValue)
    {
        for(ActionTypes m: ActionTypes.values()) {
            if(m.Compare(gotValue))
                return m;
        }

        return UNKNOWN;
    }
}
