/*
 * Base type for replies parsed from a tag, plus the lookup tables that pick and build the right
 * reply class. A caller first passes the request's function-type byte to GetResponseType to learn
 * which class the reply will be. It then hands that class and the raw reply bytes to
 * ConvertResponse, which constructs the matching subclass from the bytes. Each subclass supplies
 * Convert to encode itself back into bytes. toString reads the public fields of the runtime
 * subclass by reflection, so any public field added to a subclass shows up in the text dump
 * without extra code.
 */
package com.lanvolia.core.tagAgent.configuration;

import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Acknowledge;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Action;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.AmbianceConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.AmbianceData;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BLEConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BatteryConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BatteryLevel;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BatteryStatisticInfo;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Hash;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.PacketConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.RFStatisticInfo;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.RadioConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.RemoteDiagnostics;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.StatConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Status;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TagHash;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TagInfo;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TemperatureHumiditySensorConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TemperatureHumiditySensorValue;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TxBufferConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.IRLedConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.IRTransmitterConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.LFTransmitterConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.PIRConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.SwitchConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.BLETagBLEConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.ButtonConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.IRReceiverConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.LFReceiverConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.AccelerometerConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.TemperatureHumiditySensorConversion;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.TouchSensorConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.UniqueID;
import com.lanvolia.core.tagAgent.converter.Converters;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Serializable so subclass instances can go through Java serialization; subclasses keep their data
 * in public fields, which is what toString reads.
 */
public abstract class TagResponse implements Serializable {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getFields returns only public fields, inherited public ones included, so private state
        // never appears in the dump; the JDK does not promise any order for them.
        for(Field f : this.getClass().getFields()){
            sb.append(f.getName());
            sb.append(": ");
            try {
                Object o = f.get(this);
                // A null field prints as "name: " followed by one newline; the continue skips the
                // newline added after the try block, so a null field takes exactly one line.
                if(o == null) {
                    sb.append("\n");
                    continue;
                }

                // Only ArrayList and its subclasses get item expansion; any other collection falls
                // to the last branch and prints through its own toString.
                if(o instanceof ArrayList){
                    sb.append(((ArrayList<?>) o).toArray().length);
                    sb.append(" items\n");
                    for(Object obj : ((ArrayList<?>)o)){
                        // Each element prints its public fields one per line, with no separator
                        // between elements; nested values use their own toString, and a null
                        // element throws NullPointerException, which the catch below does not
                        // handle.
                        Field[] fields = obj.getClass().getFields();
                        for(Field fi : fields){
                            sb.append(fi.getName());
                            sb.append(": ");
                            Object tmp = fi.get(obj);
                            sb.append(tmp);
                            sb.append("\n");
                        }
                    }
                }
                else if(o.getClass().isArray()){
                    int length = Array.getLength(o);
                    sb.append("[");
                    sb.append(length);
                    sb.append("] = ");
                    for(int i=0; i < length; i++) {
                        Object obj = Array.get(o,i);
                        // Ints print as lowercase hex with no padding, e.g. int[]{10, 255} prints
                        // "[2] = a-ff".
                        if(obj instanceof Integer){
                            sb.append(Integer.toHexString((Integer)obj));
                        }
                        else if (obj instanceof Byte) {
                            // Bytes go through Converters.LeftShiftAsUnsigned with a shift of 0,
                            // then print as uppercase hex; a one-digit result is padded, e.g. "A"
                            // becomes "0A", so byte dumps line up in pairs.
                            String s = Integer.toHexString(Converters.LeftShiftAsUnsigned((Byte)obj, 0)).toUpperCase();
                            if(s.length() == 1)
                                s = "0" + s;
                            sb.append(s);
                        }
                        else{
                            // Any other element type, including nested arrays and boxed longs,
                            // prints through its toString.
                            sb.append(Array.get(o, i));
                        }

                        // A dash goes between elements but not after the last, so an empty array
                        // prints just "[0] = ".
                        if(i != length - 1)
                            sb.append("-");
                    }
                } else
                sb.append(o.toString());
            } catch (IllegalAccessException e) {
                // The marker replaces the value and the loop moves on to the next field; since
                // this catch also covers reads inside the list branch, a failure there drops the
                // rest of that list.
                sb.append("EXCEPTION");
                e.printStackTrace();
            }
            // Ends each non-null field's entry; after an expanded list this leaves a blank line,
            // because every item field already ended with a newline.
            sb.append("\n");
        }

        String s = sb.toString();
        return s;
    }

    /// <summary>
    /// Converts byte array response of the tag to specific response class
    /// </summary>
    /// <param name="type">The type of response class is expected to come back</param>
    /// <param name="response">Raw byte array from the tag</param>
    /// <returns>Returns a subclass of TagResponse class</returns>
    public static TagResponse ConvertResponse(Class type, byte[] response) throws Exception {

        // Matches by exact class identity, so a subclass of a listed type finds no branch.
        // Hash.class is the one case where the returned object is of a different class, a TagHash.
        // An unlisted type returns null instead of throwing, unlike GetResponseType, so callers
        // must check for null. Exceptions from the constructors propagate unchanged. Every class
        // that GetResponseType can return has a branch here, and TxBufferConfiguration has one
        // even though no function type maps to it. A new reply type therefore needs an entry in
        // both methods.
        return type == Hash.class ? new TagHash(response) :
                type == TagInfo.class ? new TagInfo(response) :
                        type == BatteryLevel.class ? new BatteryLevel(response) :
                                type == RadioConfiguration.class ? new RadioConfiguration(response) :
                                        type == TxBufferConfiguration.class ? new TxBufferConfiguration(response) :
                                                type == StatConfiguration.class ? new StatConfiguration(response) :
                                                        type == Action.class ? new Action(response) :
                                                                type == BatteryConfiguration.class ? new BatteryConfiguration(response) :
                                                                        type == ButtonConfiguration.class ? new ButtonConfiguration(response) :
                                                                                type == AccelerometerConfiguration.class ? new AccelerometerConfiguration(response) :
                                                                                        type == IRReceiverConfiguration.class ? new IRReceiverConfiguration(response) :
                                                                                                type == LFReceiverConfiguration.class ? new LFReceiverConfiguration(response) :
                                                                                                        type == TouchSensorConfiguration.class ? new TouchSensorConfiguration(response) :
                                                                                                                type == LFTransmitterConfiguration.class ? new LFTransmitterConfiguration(response) :
                                                                                                                        type == IRTransmitterConfiguration.class ? new IRTransmitterConfiguration(response) :
                                                                                                                                type == SwitchConfiguration.class ? new SwitchConfiguration(response) :
                                                                                                                                        type == PIRConfiguration.class ? new PIRConfiguration(response) :
                                                                                                                                                type == IRLedConfiguration.class ? new IRLedConfiguration(response) :
                                                                                                                                                        type == TemperatureHumiditySensorConfiguration.class ? new TemperatureHumiditySensorConfiguration(response) :
                                                                                                                                                                type == TemperatureHumiditySensorValue.class ? new TemperatureHumiditySensorValue(response) :
                                                                                                                                                                        type == TemperatureHumiditySensorConversion.class ? new TemperatureHumiditySensorConversion(response) :
                                                                                                                                                                                type == AmbianceConfiguration.class ? new AmbianceConfiguration(response) :
                                                                                                                                                                                        type == AmbianceData.class ? new AmbianceData(response) :
                                                                                                                                                                                                type == Status.class ? new Status(response) :
                                                                                                                                                                                                        type == Acknowledge.class ? new Acknowledge(response) :
                                                                                                                                                                                                                type == BLEConfiguration.class ? new BLEConfiguration(response) :
                                                                                                                                                                                                                        type == PacketConfiguration.class ? new PacketConfiguration(response) :
                                                                                                                                                                                                                                type == RemoteDiagnostics.class ? new RemoteDiagnostics(response) :
                                                                                                                                                                                                                                        type == BatteryStatisticInfo.class ? new BatteryStatisticInfo(response) :
                                                                                                                                                                                                                                                type == RFStatisticInfo.class ? new RFStatisticInfo(response) :
                                                                                                                                                                                                                                                        type == UniqueID.class ? new UniqueID(response) :
                                                                                                                                                                                                                                                				type == BLETagBLEConfiguration.class? new BLETagBLEConfiguration(response):
                                                                                                                                                                                                                                                						null;
    }

    /// <summary>
    /// Returns the response type according to the given function type
    /// </summary>
    /// <param name="type">User request function type</param>
    public static Class GetResponseType(byte type) throws Exception {
        // The byte is turned into a BaseTag.FunctionTypes constant first; what happens for a byte
        // with no constant is decided by GetValue, not here.
        BaseTag.FunctionTypes fType = BaseTag.FunctionTypes.GetValue(type);

        // Set, restart, sleep, bootloader and other command requests all map to Acknowledge, while
        // get and fetch requests map to their own data class, so the caller can handle command
        // replies uniformly.
        switch (fType) {
            case GET_HASHES:
                return Hash.class;
            case GET_TAG_INFO:
                return TagInfo.class;
            case CHECK_COMPONENTS:
                return Acknowledge.class;
            case SET_TAG_ID:
                return Acknowledge.class;
            case RESTART:
                return Acknowledge.class;
            case RESET_TO_FACTORY_SETTINGS:
                return Acknowledge.class;
            case UPDATE_INFO:
                return Acknowledge.class;
            case SAVE_CONFIG:
                return Acknowledge.class;
            case WAKE_UP:
                return Acknowledge.class;
            case SLEEP:
                return Acknowledge.class;
            case EXCITE:
                return Acknowledge.class;
            case BOOTLOADER_COMMAND:
                return Acknowledge.class;
            case BOOTLOADER_LOAD_DATA:
                return Acknowledge.class;
            case BOOTLOADER_MODE:
                return Acknowledge.class;
            case GET_BATTERY_LEVEL:
                return BatteryLevel.class;
            case CALIBRATE_TOUCH_SENSOR:
                return Acknowledge.class;
            case RADIO_GET_CONFIG:
                return RadioConfiguration.class;
            case RADIO_SET_CONFIG:
                return Acknowledge.class;
            case CONFIG_PACKET_GET:
                return PacketConfiguration.class;
            case CONFIG_PACKET_SET:
                return Acknowledge.class;
            case STAT_GET_CONFIG:
                return StatConfiguration.class;
            case STAT_SET_CONFIG:
                return Acknowledge.class;
            case ACTION_GET_CONFIG:
                return Action.class;
            case ACTION_SET_CONFIG:
                return Acknowledge.class;
            case BATTERY_GET_CONFIG:
                return BatteryConfiguration.class;
            case BATTERY_SET_CONFIG:
                return Acknowledge.class;
            case BUTTON_GET_CONFIG:
                return ButtonConfiguration.class;
            case BUTTON_SET_CONFIG:
                return Acknowledge.class;
            case ACCELEROMETER_GET_CONFIG:
                return AccelerometerConfiguration.class;
            case ACCELEROMETER_SET_CONFIG:
                return Acknowledge.class;
            case IR_RECEIVER_GET_CONFIG:
                return IRReceiverConfiguration.class;
            case IR_RECEIVER_SET_CONFIG:
                return Acknowledge.class;
            case LF_RECEIVER_GET_CONFIG:
                return LFReceiverConfiguration.class;
            case LF_RECEIVER_SET_CONFIG:
                return Acknowledge.class;
            case TOUCH_GET_CONFIG:
                return TouchSensorConfiguration.class;
            case TOUCH_SET_CONFIG:
                return Acknowledge.class;
            case LF_TRANSMITTER_GET_CONFIG:
                return LFTransmitterConfiguration.class;
            case LF_TRANSMITTER_SET_CONFIG:
                return Acknowledge.class;
            case IR_LED_GET_CONFIG:
                return IRLedConfiguration.class;
            case IR_LED_SET_CONFIG:
                return Acknowledge.class;
            case IR_TRANSMITTER_GET_CONFIG:
                return IRTransmitterConfiguration.class;
            case IR_TRANSMITTER_SET_CONFIG:
                return Acknowledge.class;
            case PIR_GET_CONFIG:
                return PIRConfiguration.class;
            case PIR_SET_CONFIG:
                return Acknowledge.class;
            case SWITCH_GET_CONFIG:
                return SwitchConfiguration.class;
            case SWITCH_SET_CONFIG:
                return Acknowledge.class;
            case GET_TEMP_HUM_SENSOR_VALUE:
                return TemperatureHumiditySensorValue.class;
            case TEMP_HUM_SENSOR_GET_CONFIG:
                return TemperatureHumiditySensorConfiguration.class;
            case TEMP_HUM_SENSOR_SET_CONFIG:
                return Acknowledge.class;
            // Starting a conversion is a command, but it maps to a data class rather than
            // Acknowledge, so its reply carries readings.
            case TEMP_HUM_SENSOR_BEGIN_CONVERTION:
                return TemperatureHumiditySensorConversion.class;
            case AMBIANCE_GET_CONFIG:
                return AmbianceConfiguration.class;
            case AMBIANCE_SET_CONFIG:
                return Acknowledge.class;
            case GET_AMBIANCE_VALUE:
                return AmbianceData.class;
            case GET_STATUS_CONFIG:
                return Status.class;
            case SET_STATUS_CONFIG:
                return Acknowledge.class;
            case CONFIG_BLE_GET:
                return BLEConfiguration.class;
            case CONFIG_BLE_SET:
                return Acknowledge.class;
            case BLE_RESTART:
                return Acknowledge.class;
            case FETCH_RF_STATS:
                return RFStatisticInfo.class;
            case FETCH_BATTERY_STATS:
                return BatteryStatisticInfo.class;
            case GET_DIAGNOSTICS:
                return RemoteDiagnostics.class;
            case GET_UNIQUE_ID:
                return UniqueID.class;
            case SET_MATCH_CONFIG:
                return Acknowledge.class;
                
            // The BLE-tag BLE configuration pair follows the same get-returns-data,
            // set-returns-Acknowledge rule as the other configuration pairs.
            case BLE_TAG_GET_BLE_CONFIG:
                return BLETagBLEConfiguration.class;
            case BLE_TAG_SET_BLE_CONFIG:
                return Acknowledge.class;

            // Any enum constant without a case, such as one added to BaseTag.FunctionTypes later,
            // ends here with a generic Exception instead of a null return.
            default:
                throw new Exception("Unknown function type");
        }
    }

    /**
     * Every concrete subclass must produce its own byte encoding here; the throws clause lets
     * implementations pass checked exceptions to the caller.
     */
    public abstract byte[] Convert() throws Exception;
}
