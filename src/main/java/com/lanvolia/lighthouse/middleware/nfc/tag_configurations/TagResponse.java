/*
 * Base type for decoded tag replies. GetResponseType maps a reply's function-type byte to the
 * class that models it, ConvertResponse builds that class from the reply bytes, and toString
 * renders any instance by reflecting over its public fields. The two static methods are meant to
 * be chained, type first and then bytes, and every class GetResponseType can return has a matching
 * branch in ConvertResponse. Subclasses hold their decoded values in public fields and implement
 * Convert, which must produce a byte array.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Acknowledge;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Action;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.AmbianceConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.AmbianceData;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryLevel;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Hash;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.PacketConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.RadioConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.RemoteDiagnostics;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.StatConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Status;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagHash;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagInfo;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TxBufferConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.IRLedConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.IRTransmitterConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.LFTransmitterConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.PIRConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.SwitchConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations.ButtonConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations.IRReceiverConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations.LFReceiverConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.AccelerometerConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.BLEConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TemperatureHumiditySensorConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TemperatureHumiditySensorConversion;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TemperatureHumiditySensorValue;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TouchSensorConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.UniqueID;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics.BatteryStatisticInfo;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics.RFStatisticInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * No state lives here; everything toString prints comes from the public fields a subclass
 * declares, so a private field never appears in the output.
 */
public abstract class TagResponse
{
	/**
	 * Builds one "name: value" entry per public field, including public fields inherited from
	 * superclasses; Class.getFields gives no guaranteed order, so entries need not follow
	 * declaration order.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// For each of the public fields append its name and value
		for (Field f : getClass().getFields())
		{
			sb.append(f.getName());
			sb.append(": ");
			try
			{
				// Try to get the object
				Object o = f.get(this);
				// Skip fields without a value
				if (o == null)
				{
					// A null field prints as "name: " plus a single newline; the continue skips
					// the shared newline at the end of the loop so that the entry does not get
					// two.
					sb.append("\n");
					continue;
				}
				// If it is an Arraylist then cast
				if (o instanceof ArrayList<?>)
				{
					// Append the item count
					sb.append(((ArrayList<?>) o).toArray().length);
					// Lists print as "n items" and then, for each element, one "name: value" line
					// per public field of that element, with no separator between elements; an
					// element whose class has no public fields adds no lines.
					sb.append(" items\n");
					for (Object obj : (ArrayList<?>) o)
					{
						// For each of the sub fields within it
						Field[] fields = obj.getClass().getFields();
						// Each element is read through its own class, so a list of mixed types
						// prints each element by its own fields; those values use plain toString,
						// not the hex formatting used for arrays.
						for (Field fi : fields)
						{
							// Append the name
							sb.append(fi.getName());
							sb.append(": ");
							// Get the value:
							Object tmp = fi.get(obj);
							// Add it to the string
							sb.append(tmp);
							sb.append("\n");
						}
					}
				}
				// Else check for an array of primitives
				else if (o.getClass().isArray())
				{
					// Get the length
					int length = Array.getLength(o);
					// Arrays print as "[length] = " followed by the elements joined by "-", e.g.
					// an int array {255, 16} gives "[2] = ff-10", and an empty array gives just
					// "[0] = ".
					sb.append("[");
					sb.append(length);
					sb.append("] = ");
					for (int i = 0; i < length; i++)
					{
						// Array.get wraps primitive elements, so int[] elements arrive as Integer
						// and byte[] elements as Byte. Integers print as lowercase hex without
						// padding, so 255 gives "ff" and -1 gives "ffffffff". Any other element
						// type, such as short or long, falls through to its decimal toString.
						Object obj = Array.get(o, i);
						// Check for the appropriate value to be cast to a string
						if (obj instanceof Integer)
							sb.append(Integer.toHexString((int) obj));
						else if (obj instanceof Byte)
						{
							// Bytes go through Converters.LeftShiftAsUnsigned with a shift of zero
							// before hex formatting, and are upper-cased, unlike the int branch.
							String s = Integer.toHexString(Converters.LeftShiftAsUnsigned((byte) obj, 0)).toUpperCase();
							// Pads one-digit results to two characters, so a value of 10 becomes
							// "0A" and every byte takes at least two characters.
							if (s.length() == 1)
								s = "0" + s;
							sb.append(s);
						}
						else
							sb.append(Array.get(o, i));
						// Append the seperator
						if (i != length - 1)
							sb.append("-");
					}
				}
				else
				{
					// Any other value, including nested objects and boxed numbers, relies on its
					// own toString, so numbers held directly in a field print in decimal.
					sb.append(o.toString());
				}
			}
			catch (IllegalAccessException e)
			{
				// If reading a value fails, "EXCEPTION" is appended after whatever was already
				// written for that field, and the stack trace goes to standard error. The loop
				// then moves on to the next field.
				sb.append("EXCEPTION");
				e.printStackTrace();
			}
			// Ends the entry; for a list this follows the last element's own newline, so a list
			// entry is followed by a blank line.
			sb.append("\n");
		}
		String s = sb.toString();
		return s;
	}
	
	/**
	 * Converts the provided response bytes to the type provided
	 * @param type The type to convert into
	 * @param response The response (without any function type)
	 * @return An object that was created (null if the type is not known)
	 * @throws Exception
	 */
    public static TagResponse ConvertResponse(Class type, byte[] response) throws Exception
    {
    	// Picks the constructor by exact class identity, so a subclass of a listed type is not
    	// matched, and a null or unlisted type returns null, which callers must check for. Hash is
    	// the one requested type whose instance is a different class: it yields a TagHash. Each
    	// constructor parses the bytes itself, and any exception it throws propagates unchanged.
    	return
    			type == Hash.class ? new TagHash(response) :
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

						null;
    }
    
    /**
     * Returns the response type of the provided function type
     * @param type The returned function type as response
     * @return The class to use to parse the response
     * @throws Exception If no type found
     */
    public static Class GetResponseType(byte type) throws Exception
    {
    	// Maps the reply's function byte to a class for ConvertResponse; e.g. a byte resolving to
    	// RADIO_GET_CONFIG yields RadioConfiguration, whose bytes ConvertResponse then parses.
    	BaseTag.FunctionTypes fType = BaseTag.FunctionTypes.GetValue(type);
    	Class c;
    	// Getter and fetch functions map to their own data class, and the temperature/humidity
    	// conversion start maps to its conversion class. Setters, saves, restarts and other
    	// commands map to Acknowledge, so their replies are parsed only as an acknowledgement.
    	switch (fType)
    	{
    		case GET_HASHES:
    			c = Hash.class;
    			break;
    		case GET_TAG_INFO:
    			c = TagInfo.class;
    			break;
    		case CHECK_COMPONENTS:
    			c = Acknowledge.class;
    			break;
    		case SET_TAG_ID:
    			c = Acknowledge.class;
    			break;
    		case RESTART:
    			c = Acknowledge.class;
    			break;
    		case RESET_TO_FACTORY_SETTINGS:
    			c = Acknowledge.class;
    			break;
    		case UPDATE_INFO:
    			c = Acknowledge.class;
    			break;
    		case SAVE_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case WAKE_UP:
    			c = Acknowledge.class;
    			break;
    		case SLEEP:
    			c = Acknowledge.class;
    			break;
    		case EXCITE:
    			c = Acknowledge.class;
    			break;
    		case BOOTLOADER_COMMAND:
    			c = Acknowledge.class;
    			break;
    		case BOOTLOADER_LOAD_DATA:
    			c = Acknowledge.class;
    			break;
    		case BOOTLOADER_MODE:
    			c = Acknowledge.class;
    			break;
    		case GET_BATTERY_LEVEL:
    			c = BatteryLevel.class;
    			break;
    		case CALIBRATE_TOUCH_SENSOR:
    			c = Acknowledge.class;
    			break;
    		case RADIO_GET_CONFIG:
    			c = RadioConfiguration.class;
    			break;
    		case RADIO_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case CONFIG_PACKET_GET:
    			c = PacketConfiguration.class;
    			break;
    		case CONFIG_PACKET_SET:
    			c = Acknowledge.class;
    			break;
    		case STAT_GET_CONFIG:
    			c = StatConfiguration.class;
    			break;
    		case STAT_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case ACTION_GET_CONFIG:
    			c = Action.class;
    			break;
    		case ACTION_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case BATTERY_GET_CONFIG:
    			c = BatteryConfiguration.class;
    			break;
    		case BATTERY_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case BUTTON_GET_CONFIG:
    			c = ButtonConfiguration.class;
    			break;
    		case BUTTON_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case ACCELEROMETER_GET_CONFIG:
    			c = AccelerometerConfiguration.class;
    			break;
    		case ACCELEROMETER_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case IR_RECEIVER_GET_CONFIG:
    			c = IRReceiverConfiguration.class;
    			break;
    		case IR_RECEIVER_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case LF_RECEIVER_GET_CONFIG:
    			c = LFReceiverConfiguration.class;
    			break;
    		case LF_RECEIVER_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case TOUCH_GET_CONFIG:
    			c = TouchSensorConfiguration.class;
    			break;
    		case TOUCH_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case LF_TRANSMITTER_GET_CONFIG:
    			c = LFTransmitterConfiguration.class;
    			break;
    		case LF_TRANSMITTER_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case IR_LED_GET_CONFIG:
    			c = IRLedConfiguration.class;
    			break;
    		case IR_LED_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case IR_TRANSMITTER_GET_CONFIG:
    			c = IRTransmitterConfiguration.class;
    			break;
    		case IR_TRANSMITTER_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case PIR_GET_CONFIG:
    			c = PIRConfiguration.class;
    			break;
    		case PIR_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case SWITCH_GET_CONFIG:
    			c = SwitchConfiguration.class;
    			break;
    		case SWITCH_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case GET_TEMP_HUM_SENSOR_VALUE:
    			c = TemperatureHumiditySensorValue.class;
    			break;
    		case TEMP_HUM_SENSOR_GET_CONFIG:
    			c = TemperatureHumiditySensorConfiguration.class;
    			break;
    		case TEMP_HUM_SENSOR_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case TEMP_HUM_SENSOR_BEGIN_CONVERTION:
    			c = TemperatureHumiditySensorConversion.class;
    			break;
    		case AMBIANCE_GET_CONFIG:
    			c = AmbianceConfiguration.class;
    			break;
    		case AMBIANCE_SET_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case GET_AMBIANCE_VALUE:
    			c = AmbianceData.class;
    			break;
    		case GET_STATUS_CONFIG:
    			c = Status.class;
    			break;
    		case SET_STATUS_CONFIG:
    			c = Acknowledge.class;
    			break;
    		case CONFIG_BLE_GET:
    			c = BLEConfiguration.class;
    			break;
    		case CONFIG_BLE_SET:
    			c = Acknowledge.class;
    			break;
    		case BLE_RESTART:
    			c = Acknowledge.class;
    			break;
    		case FETCH_RF_STATS:
    			c = RFStatisticInfo.class;
    			break;
    		case FETCH_BATTERY_STATS:
    			c = BatteryStatisticInfo.class;
    			break;
    		case GET_DIAGNOSTICS:
    			c = RemoteDiagnostics.class;
    			break;
    		case GET_UNIQUE_ID:
    			c = UniqueID.class;
    			break;
    		// Function types that are not listed above end here, so a new function type needs a
    		// case in this switch and, if it brings a new class, a branch in ConvertResponse.
    		default:
    			throw new Exception("Unknown function type");
    	}
    	return c;
    }
    /**
     * Each concrete reply type must implement this byte-array conversion; it is declared to throw
     * any checked Exception, which callers have to handle.
     */
    public abstract byte[] Convert() throws Exception;
}
