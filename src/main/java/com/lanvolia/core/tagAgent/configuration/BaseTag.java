package com.lanvolia.core.tagAgent.configuration;

import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Action;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.AmbianceConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BLEConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BatteryConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.CheckInfo;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.ExciteBlinkConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.PacketConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.RadioConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.StatConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Status;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TemperatureHumiditySensorConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.IRLedConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.IRTransmitterConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.LFTransmitterConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.PIRConfiguration;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.RGBLedData;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.RGBLedInfo;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.RGBLedTable;
import com.lanvolia.core.tagAgent.configuration.locatortagconfigurations.SwitchConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.BLETagBLEConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.ButtonConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.IRReceiverConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.LFReceiverConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.MatchConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.AccelerometerConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.TouchSensorConfiguration;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.TemperatureHumiditySensorTypes;
import com.lanvolia.core.tagAgent.sfcp.SFCPData;

/**
 * Class that contains base tag commands
 */
public class BaseTag {

    /**
     * Each function code owns a two-bit field in the decoded support code. The field starts at bit
     * (code * 2), so byte (code / 4) holds four functions at bit offsets 0, 2, 4 and 6. For
     * example, RADIO_GET_CONFIG (0x14 = 20) gives bitShifter 40, byte 5, bit 0.
     * FETCH_LF_TX_STATISTICS (0xE6 = 230) gives bitShifter 460, byte 57, bit 4.
     */
    private static boolean CheckCommandSupport(String supportCode, FunctionTypes command){
        byte[] code = Converters.ToByteArray(supportCode);
        // A support code too short for the requested function makes code[bytePosition] throw
        // ArrayIndexOutOfBoundsException. That exception is unchecked, so it also escapes
        // HasComponent, which declares no throws clause.
        int bitShifter = command.getNumVal()*2;
        int bytePosition = bitShifter / 8;
        int bitPosition = bitShifter % 8;

        // Shifting right by bitPosition brings this function's pair of bits to the bottom. The
        // 0x03 mask drops the neighbouring functions' bits and any sign bits, leaving a value from
        // 0 to 3.
        int version = Converters.RightShiftAsUnsigned(code[bytePosition], bitPosition) & 0x03;

        // Any non-zero pair counts as supported, so values 1, 2 and 3 are treated the same here.
        return version != 0;
    }

    /**
     * Builds a read request for a function that takes no payload, after checking support. The
     * support check runs first, so an unsupported function throws before any command is built.
     */
    private static TagCommand GetConfiguration(String supportCode, FunctionTypes function)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, function);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }

        // A null payload marks a request with no data bytes.
        SFCPData cmd = new SFCPData((byte)function.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Builds a write request whose payload is the serialized config. The support check runs before
     * config.Convert(), so an unsupported function fails with the "not supported" message even
     * when config is null.
     */
    private static TagCommand SetConfiguration(TagResponse config, String supportCode,
                                        FunctionTypes function)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, function);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        // The payload is whatever config.Convert() produces. No length or content check is made
        // here.
        SFCPData cmd = new SFCPData((byte)function.getNumVal(), config.Convert());
        return new TagCommand(cmd);
    }

    /**
     * Get complete tag info
     * @return
     */
    public static TagCommand GetTagInfo() {
        // Sent without any support-code check, so it can be built before the caller has a support
        // code.
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_TAG_INFO.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Get info about tag special components
     * @param info
     * @return
     */
    public static TagCommand CheckComponents(CheckInfo info)
            throws Exception {
        // No support check. The payload comes entirely from info.Convert().
        SFCPData cmd = new SFCPData((byte)FunctionTypes.CHECK_COMPONENTS.getNumVal(), info.Convert());
        return new TagCommand(cmd);
    }

    /**
     * Wake up the tag
     * @return
     */
    public static TagCommand WakeUp() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.WAKE_UP.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Put the tag to sleep
     * @return
     */
    public static TagCommand Sleep() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.SLEEP.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Get hashes
     * @return
     */
    public static TagCommand GetHashes() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_HASHES.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Set tag id
     * @param id Tag id
     * @param code security code
     * @return
     */
    public static TagCommand SetTagID(byte[] id, int code)
            throws Exception {
        if (id == null) {
            throw new Exception("Id value can not be null");
        }
        // Ids of up to four bytes are accepted. A shorter id is copied to the front and the
        // remaining id bytes stay zero.
        if (id.length > 4) {
            throw new Exception("Id length is too long");
        }

        // The payload is always 8 bytes. Bytes 0 to 3 hold the id and bytes 4 to 7 hold the code,
        // least significant byte first. For example, code 0x12345678 is sent as 78 56 34 12.
        byte[] toSend = new byte[8];
        System.arraycopy(id, 0, toSend, 0, id.length);
        /* add four byte security code */
        toSend[4] = (byte)code;
        toSend[5] = (byte)(code >> 8);
        toSend[6] = (byte)(code >> 16);
        toSend[7] = (byte)(code >> 24);

        SFCPData cmd = new SFCPData((byte)FunctionTypes.SET_TAG_ID.getNumVal(), toSend);
        return new TagCommand(cmd);
    }

    /**
     * Set tag id
     * @param id Tag id
     * @param code security code
     * @return
     */
    public static TagCommand SetTagID(String id, int code)
            throws Exception {
        // The four-byte limit applies to the converted bytes, not to the string's character count.
        byte[] arr = Converters.ToByteArray(id);
        return SetTagID(arr, code);
    }

    /**
     * Restart tag
     * @return
     */
    public static TagCommand Restart() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.RESTART.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Reset tag to factory settings
     * @param resetCode Reset code
     * @return
     */
    public static TagCommand ResetToFactorySettings(int resetCode) {
        // The reset code is sent as four bytes, least significant first, with no support check.
        byte[] code = { (byte)resetCode,
                        (byte)(resetCode >> 8),
                        (byte)(resetCode >> 16),
                        (byte)(resetCode >> 24)};

        SFCPData cmd = new SFCPData((byte)FunctionTypes.RESET_TO_FACTORY_SETTINGS.getNumVal(), code);
        return new TagCommand(cmd);
    }

    /**
     * Update some info
     * @param updateCode Update code
     * @param supportCode Support code string
     * @param infoField The infofield to update
     * @param data Data
     * @return
     */
    public static TagCommand UpdateInfo(int updateCode, String supportCode, InfoField infoField, byte[] data)
            throws Exception {
        // The support check runs before the data-length check. An unsupported tag therefore fails
        // with the "not supported" message even when the data is too long.
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.UPDATE_INFO);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }

        // Fixed 22-byte layout: bytes 0 to 3 hold the update code (least significant byte first),
        // byte 4 holds the info field, and byte 5 is left zero. Bytes 6 to 21 carry up to 16 data
        // bytes, and unused data bytes stay zero. A null data array throws NullPointerException at
        // the length check.
        byte[] ui = new byte[22];
        ui[0] = (byte)updateCode;
        ui[1] = (byte)(updateCode >> 8);
        ui[2] = (byte)(updateCode >> 16);
        ui[3] = (byte)(updateCode >> 24);
        ui[4] = (byte)infoField.getNumVal();

        /* control length */
        if ( data.length > 16 ) {
            throw new Exception("Data length is too long");
        }
        // The data always starts at offset 6, so the two limits agree: 6 + 16 = 22.
        System.arraycopy(data, 0, ui, 6, data.length);

        SFCPData cmd = new SFCPData((byte)FunctionTypes.UPDATE_INFO.getNumVal(), ui);
        return new TagCommand(cmd);
    }

    /**
     * Save current config
     * @return
     */
    public static TagCommand SaveConfig() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.SAVE_CONFIG.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Excite array
     * @param config
     * @return
     */
    public static TagCommand Excite(ExciteBlinkConfiguration config)
            throws Exception {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.EXCITE.getNumVal(), config.Convert());
        return new TagCommand(cmd);
    }

    /**
     * Tag goes into bootloader mode.
     * @param upgradeCode Upgrade code
     * @return
     */
    public static TagCommand GetIntoBootloaderMode(int upgradeCode) {
        // Bytes 0 to 3 carry the upgrade code, least significant first. Bytes 4 and 5 are never
        // written and stay zero. The payload is always 6 bytes.
        byte[] bm = new byte[6];
        bm[0] = (byte)upgradeCode;
        bm[1] = (byte)(upgradeCode >> 8);
        bm[2] = (byte)(upgradeCode >> 16);
        bm[3] = (byte)(upgradeCode >> 24);
        SFCPData cmd = new SFCPData((byte)FunctionTypes.BOOTLOADER_MODE.getNumVal(), bm);
        return new TagCommand(cmd);
    }

    /**
     * Host loads one block of data into tag buffer
     * @param data (48 byte block)
     * @return
     */
    public static TagCommand BootloaderLoadData(byte[] data)
            throws Exception {
        // A null data array throws NullPointerException here. Blocks shorter than 48 bytes are
        // allowed.
        if (data.length > 48) {
            throw new Exception("Data length is too long");
        }

        /* 50 byte = 2 + 48 (data) */
        byte[] bd = new byte[50];
        /* first byte is message size */
        bd[0] = (byte)data.length;
        // Byte 1 is never written and stays zero. The frame is always 50 bytes, so for a short
        // block the receiver must rely on the length in byte 0; the trailing bytes are zero.
        System.arraycopy(data, 0, bd, 2, data.length);

        SFCPData cmd = new SFCPData((byte)FunctionTypes.BOOTLOADER_LOAD_DATA.getNumVal(), bd);
        return new TagCommand(cmd);
    }

    /**
     * Execute bootloader command
     * @param commandCode 4-byte security code
     * @param command Command number (0-255)
     * @param data Data
     * @return
     */
    public static TagCommand SendBootloaderCommand(int commandCode, int command, byte[] data)
            throws Exception {
        // Null data is allowed and leaves the data bytes as zeros. Only non-null data is
        // length-checked.
        if (data != null && data.length > 4) {
            throw new Exception("Data length is too long");
        }

        // Fixed 10-byte layout: bytes 0 to 3 hold the security code (least significant byte
        // first), byte 4 holds the command, and byte 5 stays zero. Bytes 6 to 9 hold up to four
        // data bytes, with unused bytes left zero.
        byte[] blcmd = new byte[10];
        blcmd[0] = (byte)commandCode;
        blcmd[1] = (byte)(commandCode >> 8);
        blcmd[2] = (byte)(commandCode >> 16);
        blcmd[3] = (byte)(commandCode >> 24);
        // Only the low 8 bits of command are kept. For example, 256 would be sent as 0.
        blcmd[4] = (byte)command;
        if (data != null) {
            System.arraycopy(data, 0, blcmd, 6, data.length);
        }

        SFCPData cmd = new SFCPData((byte)FunctionTypes.BOOTLOADER_COMMAND.getNumVal(), blcmd);
        return new TagCommand(cmd);
    }

    /**
     * Fetch battery level
     * @return
     */
    public static TagCommand GetBatteryLevel() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_BATTERY_LEVEL.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Start tag's touch sensor calibration procedure.
     * @return
     */
    public static TagCommand CalibrateTouchSensor() {
        SFCPData cmd = new SFCPData((byte)FunctionTypes.CALIBRATE_TOUCH_SENSOR.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Read radio config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetRadioConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.RADIO_GET_CONFIG);
    }

    /**
     * Set radio config
     * @param config Radio config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetRadioConfig(RadioConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.RADIO_SET_CONFIG);
    }

    /**
     * Read packet config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetPacketConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.CONFIG_PACKET_GET);
    }

    /**
     * Set packet config
     * @param config Packet config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetPacketConfig(PacketConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.CONFIG_PACKET_SET);
    }

    /**
     * Read stat config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetStatConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.STAT_GET_CONFIG);
    }

    /**
     * Set stat config
     * @param config Stat config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetStatConfig(StatConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.STAT_SET_CONFIG);
    }

    /**
     * Set action config
     * @param config Action config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetActionConfig(Action config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.ACTION_SET_CONFIG);
    }

    /**
     * Read action config
     * @param type Action type
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetActionConfig(ActionTypes type, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.ACTION_GET_CONFIG);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }

        // The action type is sent as two bytes, low byte first. Bits above 16 are dropped.
        byte[] act =
                {   (byte)(type.getNumVal() & 0x00FF),
                        (byte)(type.getNumVal() >> 8) };

        SFCPData cmd = new SFCPData((byte)FunctionTypes.ACTION_GET_CONFIG.getNumVal(), act);
        return new TagCommand(cmd);
    }

    /**
     * Set battery config
     * @param config Battery config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetBatteryConfig(BatteryConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.BATTERY_SET_CONFIG);
    }

    /**
     * Get battery config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetBatteryConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.BATTERY_GET_CONFIG);
    }

    /**
     * Get button config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetButtonConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.BUTTON_GET_CONFIG);
    }

    /**
     * Set button config
     * @param config Button config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetButtonConfig(ButtonConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.BUTTON_SET_CONFIG);
    }

    /**
     * Set accelerometer config
     * @param config Accelerometer config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetAccelerometerConfig(AccelerometerConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.ACCELEROMETER_SET_CONFIG);

    }

    /**
     * Read accelerometer config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetAccelerometerConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.ACCELEROMETER_GET_CONFIG);
    }

    /**
     * Set IR receiver config
     * @param config IR sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetIRReceiverConfig(IRReceiverConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.IR_RECEIVER_SET_CONFIG);
    }


    /**
     * Read IR receiver config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetIRReceiverConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.IR_RECEIVER_GET_CONFIG);
    }

    /**
     * Set LF receiver config
     * @param config config LF sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetLFReceiverConfig(LFReceiverConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.LF_RECEIVER_SET_CONFIG);
    }

    /**
     * Read LF receiver config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetLFReceiverConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.LF_RECEIVER_GET_CONFIG);
    }

    /**
     * Set touch sensor config
     * @param config Touch sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetTouchConfig(TouchSensorConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.TOUCH_SET_CONFIG);
    }

    /**
     * Read touch sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetTouchConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.TOUCH_GET_CONFIG);
    }

    /**
     * Set IR transmitter config
     * @param config IR TX config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetIRTransmitterConfig(IRTransmitterConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.IR_TRANSMITTER_SET_CONFIG);
    }

    /**
     * Read IR transmitter config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetIRTransmitterConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.IR_TRANSMITTER_GET_CONFIG);
    }

    /**
     * Set IR LED config
     * @param config IR LED config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetIRLedConfig(IRLedConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.IR_LED_SET_CONFIG);
    }

    /**
     * Read IR LED config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetIRLedConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.IR_LED_GET_CONFIG);
    }

    /**
     * Set LF transmitter config
     * @param config LF TX config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetLFTransmitterConfig(LFTransmitterConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.LF_TRANSMITTER_SET_CONFIG);
    }

    /**
     * Read LF transmitter config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetLFTransmitterConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.LF_TRANSMITTER_GET_CONFIG);
    }

    /**
     * Set pir sensor config
     * @param config Pir sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetPIRConfig(PIRConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.PIR_SET_CONFIG);
    }

    /**
     * Read pir sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetPIRConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.PIR_GET_CONFIG);
    }

    /**
     * Set switch config
     * @param config Set switch config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetSwitchConfig(SwitchConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.SWITCH_SET_CONFIG);
    }

    /**
     * Read switch config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetSwitchConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.SWITCH_GET_CONFIG);
    }

    /**
     * Set temp and hum sensor config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetTemperatureHumiditySensorConfig(TemperatureHumiditySensorConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.TEMP_HUM_SENSOR_SET_CONFIG);
    }

    /**
     * Get temp and hum sensor config
     * @param type Sensor type
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetTemperatureHumiditySensorConfig(TemperatureHumiditySensorTypes type, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.TEMP_HUM_SENSOR_GET_CONFIG);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }

        // The sensor type is the whole one-byte payload. Only its low 8 bits are kept.
        byte[] tmp = new byte[1];
        tmp[0] = (byte)type.getNumVal();
        SFCPData cmd = new SFCPData((byte)FunctionTypes.TEMP_HUM_SENSOR_GET_CONFIG.getNumVal(), tmp);
        return new TagCommand(cmd);
    }

    /**
     * Get temp and hum sensor value
     * @param type Temp and hum sensor types
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetTemperatureHumiditySensorValue(TemperatureHumiditySensorTypes type, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_TEMP_HUM_SENSOR_VALUE);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }

        byte[] tmp = new byte[1];
        tmp[0] = (byte)type.getNumVal();
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_TEMP_HUM_SENSOR_VALUE.getNumVal(), tmp);
        return new TagCommand(cmd);
    }

    /**
     * Start temp and hum sensor conversion
     * @param type Sensor type
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand BeginTemperatureHumiditySensorConversion(TemperatureHumiditySensorTypes type, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.TEMP_HUM_SENSOR_BEGIN_CONVERTION);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }

        byte[] tmp = new byte[1];
        tmp[0] = (byte)type.getNumVal();
        SFCPData cmd = new SFCPData((byte)FunctionTypes.TEMP_HUM_SENSOR_BEGIN_CONVERTION.getNumVal(), tmp);
        return new TagCommand(cmd);
    }

    /**
     * Set ambiance sensor configuration
     * @param config Ambiance sensor configuration
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetAmbianceSensorConfig(AmbianceConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.AMBIANCE_SET_CONFIG);
    }

    /**
     * Read ambiance sensor configuration
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetAmbianceSensorConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.AMBIANCE_GET_CONFIG);
    }

    /**
     * Read ambiance sensor value
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetAmbianceSensorValue(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_AMBIANCE_VALUE);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_AMBIANCE_VALUE.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Set status config
     * @param config Status config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetStatusConfig(Status config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.SET_STATUS_CONFIG);
    }

    /**
     * Read status config
     *
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetStatusConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.GET_STATUS_CONFIG);
    }

    /**
     * Read RGB led data
     * @param info RGB led number
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand ReadRGBLedData(RGBLedInfo info, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_READ_DATA);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.RGB_READ_DATA.getNumVal(), info.Convert());
        return new TagCommand(cmd);
    }

    /**
     * Update RGB led data
     * @param data RGB led data
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand WriteRGBLedData(RGBLedData data, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_WRITE_DATA);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.RGB_WRITE_DATA.getNumVal(), data.Convert());
        return new TagCommand(cmd);
    }

    /**
     * RGB led commit
     * @param table RGB led table
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand RGBLedCommit(RGBLedTable table, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_COMMIT);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.RGB_COMMIT.getNumVal(), table.Convert());
        return new TagCommand(cmd);
    }

    /**
     * Read RGB led table
     * @param rgbControllerNo RGB Controller no
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand ReadRGBLedTable(int rgbControllerNo, String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_READ_TABLE);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        // The payload is two bytes. The controller number fills byte 0 (low 8 bits only) and byte
        // 1 stays zero.
        byte[] no = new byte[2];
        no[0] = (byte)rgbControllerNo;
        SFCPData cmd = new SFCPData((byte)FunctionTypes.RGB_READ_TABLE.getNumVal(), no);
        return new TagCommand(cmd);
    }

    /**
     * Set ble config
     * @param config BLE config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetBLEConfig(BLEConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.CONFIG_BLE_SET);
    }

    /**
     * Read ble config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetBLEConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.CONFIG_BLE_GET);
    }

    /**
     * Restart ble component
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand BLERestart(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.BLE_RESTART);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.BLE_RESTART.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Fetch LF transmitter statistics
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetLFTransmitterStatistics(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_LF_TX_STATISTICS);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.FETCH_LF_TX_STATISTICS.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Fetch LF receiver statistics
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetLFReceiverStatistics(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_LF_RX_STATISTICS);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.FETCH_LF_RX_STATISTICS.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Fetch RF statistics
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetRFStatistics(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_RF_STATS);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.FETCH_RF_STATS.getNumVal(), null);
        return new TagCommand(cmd);
    }


    /**
     * Fetch battery statistics
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetBatteryStatistics(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_BATTERY_STATS);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.FETCH_BATTERY_STATS.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Fetch tag diagnostic
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetDiagnostics(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_DIAGNOSTICS);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_DIAGNOSTICS.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Fetch unique tag id for the chip
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetUniqueID(String supportCode)
            throws Exception {
        boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_UNIQUE_ID);
        if (!isSupported) {
            throw new Exception("Command is not supported by current tag");
        }
        SFCPData cmd = new SFCPData((byte)FunctionTypes.GET_UNIQUE_ID.getNumVal(), null);
        return new TagCommand(cmd);
    }

    /**
     * Set match config
     * @param config Match config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetMatchConfig(MatchConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.SET_MATCH_CONFIG);
    }

    /**
     * Set BLE tag BLE config
     * @param config BLE tag BLE config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand SetBLETagBLEConfig(BLETagBLEConfiguration config, String supportCode)
            throws Exception {
        return SetConfiguration(config, supportCode, FunctionTypes.BLE_TAG_SET_BLE_CONFIG);
    }

    /**
     * Get BLE tag BLE config
     * @param supportCode Tag support code
     * @return
     */
    public static TagCommand GetBLETagBLEConfig(String supportCode)
            throws Exception {
        return GetConfiguration(supportCode, FunctionTypes.BLE_TAG_GET_BLE_CONFIG);
    }

    /**
     * Check component
     * @param component Component to check
     * @param supportCode Tag support code
     * @return
     */
    public static boolean HasComponent(Components component, String supportCode) {
        // Presence of a component is inferred from support for one representative command of that
        // component. Components are matched by numeric value, not by identity, and the first
        // matching branch wins.
        if (component.getNumVal() == Components.ACC.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.ACCELEROMETER_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.AMBIANCE.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.AMBIANCE_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.BATTERY.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.BATTERY_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.BLE.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.CONFIG_BLE_GET);
        }
        else if (component.getNumVal() == Components.BUTTON.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.BUTTON_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.GPS.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.GPS_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.HUMIDITY.getNumVal()) {
            // Humidity and temperature share the same probe command, so this method always gives
            // the same answer for both.
            return CheckCommandSupport(supportCode, FunctionTypes.TEMP_HUM_SENSOR_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.IR_LEDS.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.IR_LED_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.IR_RX.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.IR_RECEIVER_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.IR_TX.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.IR_TRANSMITTER_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.LF_RX.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.LF_RECEIVER_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.LF_TX.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.LF_TRANSMITTER_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.PIR.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.PIR_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.PROXIMITY.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.PROXIMITY_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.RGB.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.RGB_READ_DATA);
        }
        else if (component.getNumVal() == Components.SWITCH.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.SWITCH_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.TEMPERATURE.getNumVal()) {
            return CheckCommandSupport(supportCode, FunctionTypes.TEMP_HUM_SENSOR_GET_CONFIG);
        }
        else if (component.getNumVal() == Components.TOUCH.getNumVal()) {
            // Touch is probed through its calibration command rather than TOUCH_GET_CONFIG.
            return CheckCommandSupport(supportCode, FunctionTypes.CALIBRATE_TOUCH_SENSOR);
        }
        // Any component without a branch above is reported as absent rather than throwing.
        return false;
    };

    /**
     * Each numVal has two roles. It is the function byte sent on the wire, and it is the index of
     * the function's two-bit field in the support code. Changing a value therefore moves both the
     * wire byte and the bit position read by CheckCommandSupport.
     */
    enum FunctionTypes {
        GET_HASHES(0x00),
        GET_TAG_INFO(0x01),

        CHECK_COMPONENTS(0x02),
        SET_TAG_ID(0x03),

        RESTART(0x04),
        RESET_TO_FACTORY_SETTINGS(0x05),

        UPDATE_INFO(0x06),
        SAVE_CONFIG(0x07),

        WAKE_UP(0x08),
        SLEEP(0x09),

        EXCITE(0x0A),

        GET_UNIQUE_ID(0x0B),

        SEND_TO_PROTOCOL(0x0C),

        /**
         * Codes 0x0D, 0x11 and 0x46 have no entry in this enum. GetValue maps them to NONE.
         */
        BOOTLOADER_COMMAND(0x0E),
        BOOTLOADER_LOAD_DATA(0x0F),
        BOOTLOADER_MODE(0x10),

        GET_BATTERY_LEVEL(0x12),

        CALIBRATE_TOUCH_SENSOR(0x13),

        RADIO_GET_CONFIG(0x14),
        RADIO_SET_CONFIG(0x15),

        CONFIG_PACKET_GET(0x16),
        CONFIG_PACKET_SET(0x17),

        STAT_GET_CONFIG(0x18),
        STAT_SET_CONFIG(0x19),

        ACTION_GET_CONFIG(0x1A),
        ACTION_SET_CONFIG(0x1B),

        BATTERY_GET_CONFIG(0x1C),
        BATTERY_SET_CONFIG(0x1D),

        BUTTON_GET_CONFIG(0x1E),
        BUTTON_SET_CONFIG(0x1F),

        ACCELEROMETER_GET_CONFIG(0x20),
        ACCELEROMETER_SET_CONFIG(0x21),

        IR_RECEIVER_GET_CONFIG(0x22),
        IR_RECEIVER_SET_CONFIG(0x23),

        LF_RECEIVER_GET_CONFIG(0x24),
        LF_RECEIVER_SET_CONFIG(0x25),

        TOUCH_GET_CONFIG(0x26),
        TOUCH_SET_CONFIG(0x27),

        IR_TRANSMITTER_GET_CONFIG(0x28),
        IR_TRANSMITTER_SET_CONFIG(0x29),

        IR_LED_GET_CONFIG(0x2A),
        IR_LED_SET_CONFIG(0x2B),

        PIR_GET_CONFIG(0x2C),
        PIR_SET_CONFIG(0x2D),

        SWITCH_GET_CONFIG(0x2E),
        SWITCH_SET_CONFIG(0x2F),

        LF_TRANSMITTER_GET_CONFIG(0x30),
        LF_TRANSMITTER_SET_CONFIG(0x31),

        TEMP_HUM_SENSOR_GET_CONFIG(0x32),
        TEMP_HUM_SENSOR_SET_CONFIG(0x33),

        GET_TEMP_HUM_SENSOR_VALUE(0x34),
        TEMP_HUM_SENSOR_BEGIN_CONVERTION(0x35),

        GPS_GET_CONFIG(0x36),
        GPS_SET_CONFIG(0x37),

        AMBIANCE_GET_CONFIG(0x38),
        AMBIANCE_SET_CONFIG(0x39),

        GET_AMBIANCE_VALUE(0x3A),

        GET_STATUS_CONFIG(0x3B),
        SET_STATUS_CONFIG(0x3C),

        RGB_READ_DATA (0x3D),
        RGB_WRITE_DATA (0x3E),
        RGB_COMMIT (0x3F),
        RGB_READ_TABLE (0x40),

        CONFIG_BLE_GET (0x41),
        CONFIG_BLE_SET (0x42),

        BLE_RESTART (0x43),

        PROXIMITY_GET_CONFIG(0x44),
        PROXIMITY_SET_CONFIG(0x45),

        FETCH_RF_STATS(0x47),
        FETCH_BATTERY_STATS(0x48),
        GET_DIAGNOSTICS(0x49),

        BLE_TAG_GET_BLE_CONFIG (0x5A),
        BLE_TAG_SET_BLE_CONFIG (0x5B),

        SET_MATCH_CONFIG (0x5C),

        /**
         * Values above 0x7F become negative when cast to byte for SFCPData, but the eight-bit
         * pattern is kept. Their support fields lie far into the support code; 0xE6 reads byte 57,
         * for example.
         */
        FETCH_LF_TX_STATISTICS(0xE6),
        FETCH_LF_RX_STATISTICS(0xE7),
        SEND_UNMODULATED_SIGNAL(0xF0),
        SEND_TEST_SIGNAL(0xF1),
        SEND_PRBS(0xF2),
        RECEIVE_PRBS(0xF3),
        STOP_OPERATION(0xF5),
        BER_CALCULATED(0xFA),

        /**
         * NONE is the fallback returned by GetValue. It is also a normal entry, so an id of 0xFF
         * resolves to NONE as well.
         */
        NONE(0xFF);

        private int numVal;

        FunctionTypes(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i) {
            return this.numVal == i;
        }

        /**
         * Linear search over all constants, returning the first whose numVal equals id. It never
         * returns null: an unknown id yields NONE.
         */
        public static FunctionTypes GetValue(int id) {
            FunctionTypes[] infoFields = FunctionTypes.values();
            for (int i = 0; i < infoFields.length; i++) {
                if (infoFields[i].Compare(id)) {
                    return infoFields[i];
                }
            }
            return FunctionTypes.NONE;
        }
    }

}
