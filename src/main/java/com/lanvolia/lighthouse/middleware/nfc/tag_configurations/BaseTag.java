/*
 * Builds the request commands sent to a tag. Each public static method picks a function code from
 * FunctionTypes, assembles the payload bytes, wraps them in an SFCPData with that code and returns
 * it inside a new TagCommand. Many builders take a support code string from the caller and read
 * the function's 2-bit version field from it through CheckCommandSupport, throwing before any
 * payload is built when that field is zero. Read requests with no payload go through
 * GetConfiguration and write requests go through SetConfiguration, which serializes a TagResponse
 * with Convert; the other builders lay out fixed-size byte arrays by hand, writing multi-byte
 * integers lowest byte first. The class keeps no state between calls.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.TemperatureHumiditySensorTypes;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCPData;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Action;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.AmbianceConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.CheckInfo;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.ExciteBlinkConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.PacketConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.RadioConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.StatConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Status;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.IRLedConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.IRTransmitterConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.LFTransmitterConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.PIRConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.RGBLedData;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.RGBLedInfo;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.RGBLedTable;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations.SwitchConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations.ButtonConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations.IRReceiverConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.rtlstagconfigurations.LFReceiverConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.AccelerometerConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.BLEConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TemperatureHumiditySensorConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TouchSensorConfiguration;

public class BaseTag {

  /**
   * Maps each tag function to the numeric code passed as the first argument of SFCPData and used
   * to index the support code; codes run from 0x00 to 0xff with gaps, such as 0x0d and 0x11, that
   * have no constant.
   */
  enum FunctionTypes {
    GET_HASHES(0), GET_TAG_INFO(0x01), CHECK_COMPONENTS(0x02), SET_TAG_ID(0x03), RESTART(0x04),
    RESET_TO_FACTORY_SETTINGS(0x05), UPDATE_INFO(0x06), SAVE_CONFIG(0x07),
    WAKE_UP(0x08), SLEEP(0x09), EXCITE(0x0a), GET_UNIQUE_ID(0x0b),
    SEND_TO_PROTOCOL(0x0c),
    BOOTLOADER_COMMAND(0x0e), BOOTLOADER_LOAD_DATA(0x0f), BOOTLOADER_MODE(0x10),
    GET_BATTERY_LEVEL(0x12), CALIBRATE_TOUCH_SENSOR(0x13), RADIO_GET_CONFIG(0x14),
    RADIO_SET_CONFIG(0x15), CONFIG_PACKET_GET(0x16),
    CONFIG_PACKET_SET(0x17), STAT_GET_CONFIG(0x18), STAT_SET_CONFIG(0x19), ACTION_GET_CONFIG(0x1a),
    ACTION_SET_CONFIG(0x1b),
    BATTERY_GET_CONFIG(0x1c), BATTERY_SET_CONFIG(0x1d), BUTTON_GET_CONFIG(0x1e),
    BUTTON_SET_CONFIG(0x1f), ACCELEROMETER_GET_CONFIG(0x20),
    ACCELEROMETER_SET_CONFIG(0x21), IR_RECEIVER_GET_CONFIG(0x22), IR_RECEIVER_SET_CONFIG(0x23),
    LF_RECEIVER_GET_CONFIG(0x24),
    LF_RECEIVER_SET_CONFIG(0x25), TOUCH_GET_CONFIG(0x26), TOUCH_SET_CONFIG(0x27),
    IR_TRANSMITTER_GET_CONFIG(0x28), IR_TRANSMITTER_SET_CONFIG(0x29),
    IR_LED_GET_CONFIG(0x2a), IR_LED_SET_CONFIG(0x2b), PIR_GET_CONFIG(0x2c),
    PIR_SET_CONFIG(0x2d), SWITCH_GET_CONFIG(0x2e), SWITCH_SET_CONFIG(0x2f), LF_TRANSMITTER_GET_CONFIG(0x30),
    LF_TRANSMITTER_SET_CONFIG(0x31), TEMP_HUM_SENSOR_GET_CONFIG(0x32),
    TEMP_HUM_SENSOR_SET_CONFIG(0x33), GET_TEMP_HUM_SENSOR_VALUE(0x34),
    TEMP_HUM_SENSOR_BEGIN_CONVERTION(0x35), AMBIANCE_GET_CONFIG(0x38), AMBIANCE_SET_CONFIG(0x39),
    GET_AMBIANCE_VALUE(0x3a), GET_STATUS_CONFIG(0x3b),
    SET_STATUS_CONFIG(0x3c), RGB_READ_DATA(0x3d), RGB_WRITE_DATA(0x3e), RGB_COMMIT(0x3f),
    RGB_READ_TABLE(0x40), CONFIG_BLE_GET(0x41),
    CONFIG_BLE_SET(0x42), BLE_RESTART(0x43),
    FETCH_RF_STATS(0x47),
    FETCH_BATTERY_STATS(0x48), GET_DIAGNOSTICS (0x49),
    FETCH_LF_TX_STATISTICS(0xe6),
    FETCH_LF_RX_STATISTICS(0xe7),
    SEND_UNMODULATED_SIGNAL(0xf0),
    SEND_TEST_SIGNAL(0xf1), SEND_PRBS(0xf2), RECEIVE_PRBS(0xf3), STOP_OPERATION(0xf5),
    /**
     * NONE takes 0xff, the largest value one byte holds, and is also what GetValue returns when
     * nothing matches.
     */
    BER_CALCULATED(0xfa), NONE(0xff);

    /**
     * Holds a code in the range 0 to 255; the builders cast it to byte, so 0xe6 is sent as the
     * signed byte -26 with the same bit pattern.
     */
    private int numVal;

    FunctionTypes(int numVal) {
      this.numVal = numVal;
    }

    public int getNumVal() {
      return numVal;
    }

    /**
     * This is an exact int match, so a code read from a signed byte must be masked to 0..255
     * first; -26 will not match FETCH_LF_TX_STATISTICS (0xe6).
     */
    public boolean Compare(int i) {
      return numVal == i;
    }

    /**
     * Scans values() in order; a code with no constant, such as 0x0d, yields NONE rather than null
     * or an exception, so a caller cannot tell an unknown code from a real 0xff.
     */
    public static FunctionTypes GetValue(int id){
      for (FunctionTypes infoFields : FunctionTypes.values()){
        if (infoFields.Compare(id))
          return infoFields;
      }

      return NONE;
    }
  }


  // Each function has a 2-bit version field in the support code; zero means unsupported.
  private static boolean CheckCommandSupport(String supportCode, FunctionTypes command){
    // The array from Converters must reach bytePosition, or indexing throws
    // ArrayIndexOutOfBoundsException; a support code checked for FETCH_LF_RX_STATISTICS (0xe7,
    // offset 462) must give at least 58 bytes.
    byte[] code = Converters.ToByteArray(supportCode);

    // Fields are packed four per byte, starting at the low bits. RADIO_GET_CONFIG (0x14 = 20)
    // gives bit offset 40, which is byte 5, bit 0. GET_DIAGNOSTICS (0x49 = 73) gives offset 146,
    // which is byte 18, bit 2.
    int bitShifter = command.getNumVal() * 2;
    int bytePosition = bitShifter / 8;
    int bitPosition = bitShifter % 8;

    // The shift moves the field to the bottom and & 3 keeps its two bits, so a byte 0b00100000
    // read at bit position 4 gives version 2.
    int version = Converters.RightShiftAsUnsigned(code[bytePosition], bitPosition) & 3;

    return version != 0;
  }

  /**
   * Shared path for read requests with an empty payload. Support is checked first, and an
   * unsupported function throws a plain Exception before the SFCPData is built.
   */
  private static TagCommand GetConfiguration(String supportCode, FunctionTypes function) throws  Exception {
    boolean isSupported = CheckCommandSupport(supportCode, function);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) function.getNumVal(), null);

    return new TagCommand(cmd);
  }

  /**
   * Shared path for write requests. The check runs before config.Convert(), so an unsupported
   * function throws without serializing the configuration; the Convert output is then passed as
   * the payload.
   */
  private static TagCommand SetConfiguration(TagResponse config, String supportCode, FunctionTypes function) throws  Exception {
    boolean isSupported = CheckCommandSupport(supportCode, function);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) function.getNumVal(), config.Convert());

    return new TagCommand(cmd);
  }


  /**
   * Needs no support code and sends an empty payload. GetHashes, WakeUp, Sleep, Restart,
   * SaveConfig, GetBatteryLevel and CalibrateTouchSensor follow the same shape with their own
   * function codes.
   */
  public static TagCommand GetTagInfo() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_TAG_INFO.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * There is no support check here; the payload is whatever info.Convert() produces, and any
   * exception it throws reaches the caller.
   */
  public static TagCommand CheckComponents(CheckInfo info) throws Exception {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.CHECK_COMPONENTS.getNumVal(), info.Convert());
    return new TagCommand(cmd);
  }

  public static TagCommand WakeUp() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.WAKE_UP.getNumVal(), null);
    return new TagCommand(cmd);
  }

  public static TagCommand Sleep() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.SLEEP.getNumVal(), null);
    return new TagCommand(cmd);
  }

  public static TagCommand GetHashes() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_HASHES.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * Builds an 8-byte payload with the id in bytes 0 to 3 and the code in bytes 4 to 7, lowest byte
   * first.
   */
  public static TagCommand SetTagID(byte[] id, int code) throws Exception {
    if (id == null)
      throw new Exception("Id value can not be null");

    if (id.length > 4)
      throw new Exception("Id length is too long");

    // A new array is all zero, so an id shorter than four bytes is padded with trailing zeros; a
    // 2-byte id leaves bytes 2 and 3 at 0.
    byte[] toSend = new byte[8];
    System.arraycopy(id, 0, toSend, 0, id.length);
    // Writes code little-endian: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12. The byte cast keeps
    // only the low 8 bits, so the arithmetic shift of a negative code still yields its
    // two's-complement bytes.
    toSend[4] = (byte) code;
    toSend[5] = (byte) (code >> 8);
    toSend[6] = (byte) (code >> 16);
    toSend[7] = (byte) (code >> 24);

    SFCPData cmd = new SFCPData((byte) FunctionTypes.SET_TAG_ID.getNumVal(), toSend);
    return new TagCommand(cmd);
  }

  /**
   * Converts the string with Converters and delegates, so the null check and the four-byte limit
   * apply to the converted array, not to the string's length.
   */
  public static TagCommand SetTagID(String id, int code) throws Exception {
    byte[] arr = Converters.ToByteArray(id);
    return SetTagID(arr, code);
  }

  public static TagCommand Restart() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.RESTART.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * Sends a four-byte little-endian payload with no support check; a resetCode of 1 becomes {1, 0,
   * 0, 0}.
   */
  public static TagCommand ResetToFactorySettings(int resetCode) {
    byte[] code = new byte[]{
        (byte) resetCode, (byte) (resetCode >> 8), (byte) (resetCode >> 16), (byte) (resetCode >> 24)};

    SFCPData cmd = new SFCPData((byte) FunctionTypes.RESET_TO_FACTORY_SETTINGS.getNumVal(), code);
    return new TagCommand(cmd);
  }

  /**
   * The support check runs before any argument is looked at, so an unsupported tag throws even
   * when the data is too long.
   */
  public static TagCommand UpdateInfo(int updateCode, String supportCode, InfoField infoField, byte[] data) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.UPDATE_INFO);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    // Payload layout: bytes 0-3 hold updateCode lowest byte first, byte 4 the info field value,
    // byte 5 stays zero, and bytes 6-21 hold the data, zero-filled past its length.
    byte[] ui = new byte[22];

    ui[0] = (byte) updateCode;
    ui[1] = (byte) (updateCode >> 8);
    ui[2] = (byte) (updateCode >> 16);
    ui[3] = (byte) (updateCode >> 24);

    // The cast keeps only the low 8 bits of the field value.
    ui[4] = (byte) infoField.getNumVal();

    // This check comes after the header is written but before the copy. Sixteen bytes is exactly
    // the room from index 6 to 21, and a null data array fails here with NullPointerException.
    if (data.length > 16)
      throw new Exception("Data length is too long");

    System.arraycopy(data, 0, ui, 6, data.length);

    SFCPData cmd = new SFCPData((byte) FunctionTypes.UPDATE_INFO.getNumVal(), ui);
    return new TagCommand(cmd);
  }

  public static TagCommand SaveConfig() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.SAVE_CONFIG.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * Like CheckComponents, this sends config.Convert() without a support check.
   */
  public static TagCommand Excite(ExciteBlinkConfiguration config) throws Exception {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.EXCITE.getNumVal(), config.Convert());
    return new TagCommand(cmd);
  }

  /**
   * Six-byte payload: upgradeCode lowest byte first in bytes 0-3, with bytes 4 and 5 left zero. No
   * support code is consulted.
   */
  public static TagCommand GetIntoBootloaderMode(int upgradeCode) {
    byte[] bm = new byte[6];
    bm[0] = (byte) upgradeCode;
    bm[1] = (byte) (upgradeCode >> 8);
    bm[2] = (byte) (upgradeCode >> 16);
    bm[3] = (byte) (upgradeCode >> 24);

    SFCPData cmd = new SFCPData((byte) FunctionTypes.BOOTLOADER_MODE.getNumVal(), bm);
    return new TagCommand(cmd);
  }

  /**
   * The limit of 48 is the space left after the two header bytes of the 50-byte frame. A null data
   * array throws NullPointerException at this length check.
   */
  public static TagCommand BootloaderLoadData(byte[] data) throws Exception {
    if (data.length > 48)
      throw new Exception("Data length is too long");

    // The payload is always 50 bytes, whatever the data length. Byte 0 holds the length, byte 1
    // stays zero, and data starts at byte 2. For 10 bytes, bd[0] is 10, bytes 2-11 hold the data
    // and bytes 12-49 are zero.
    byte[] bd = new byte[50];

    bd[0] = (byte) data.length;
    System.arraycopy(data, 0, bd, 2, data.length);

    SFCPData cmd = new SFCPData((byte) FunctionTypes.BOOTLOADER_LOAD_DATA.getNumVal(), bd);
    return new TagCommand(cmd);
  }

  /**
   * Null data is allowed and leaves the data bytes zero; more than four bytes is rejected before
   * the frame is built.
   */
  public static TagCommand SendBootloaderCommand(int commandCode, int command, byte[] data) throws Exception {
    if (data != null && data.length > 4)
      throw new Exception("Data length is too long");

    // Ten-byte layout: commandCode lowest byte first in bytes 0-3, the low byte of command at 4,
    // byte 5 zero, and up to four data bytes at 6-9.
    byte[] blcmd = new byte[10];
    blcmd[0] = (byte) commandCode;
    blcmd[1] = (byte) (commandCode >> 8);
    blcmd[2] = (byte) (commandCode >> 16);
    blcmd[3] = (byte) (commandCode >> 24);

    blcmd[4] = (byte) command;

    if (data != null)
      System.arraycopy(data, 0, blcmd, 6, data.length);

    SFCPData cmd = new SFCPData((byte) FunctionTypes.BOOTLOADER_COMMAND.getNumVal(), blcmd);
    return new TagCommand(cmd);
  }

  public static TagCommand GetBatteryLevel() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_BATTERY_LEVEL.getNumVal(), null);
    return new TagCommand(cmd);
  }

  public static TagCommand CalibrateTouchSensor() {
    SFCPData cmd = new SFCPData((byte) FunctionTypes.CALIBRATE_TOUCH_SENSOR.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * The Get/Set pairs from here on delegate to GetConfiguration or SetConfiguration and differ
   * only in function code and configuration type. A new component needs a matching FunctionTypes
   * constant, and the tag must set that constant's bit in its support code.
   */
  public static TagCommand GetRadioConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.RADIO_GET_CONFIG);
  }

  public static TagCommand SetRadioConfig(RadioConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.RADIO_SET_CONFIG);
  }

  public static TagCommand GetPacketConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.CONFIG_PACKET_GET);
  }

  public static TagCommand SetPacketConfig(PacketConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.CONFIG_PACKET_SET);
  }

  public static TagCommand GetStatConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.STAT_GET_CONFIG);
  }

  public static TagCommand SetStatConfig(StatConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.STAT_SET_CONFIG);
  }

  public static TagCommand SetActionConfig(Action config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.ACTION_SET_CONFIG);
  }

  /**
   * Unlike the other read builders, this sends a 2-byte payload naming the action type, lowest
   * byte first. A type value of 0x0102 becomes {0x02, 0x01}, and bits above 16 are dropped.
   */
  public static TagCommand GetActionConfig(ActionTypes type, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.ACTION_GET_CONFIG);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    byte[] act = new byte[]{
        (byte) (type.getNumVal() & 0xff), (byte) (type.getNumVal() >> 8)
    };

    SFCPData cmd = new SFCPData((byte) FunctionTypes.ACTION_GET_CONFIG.getNumVal(), act);
    return new TagCommand(cmd);
  }

  public static TagCommand SetBatteryConfig(BatteryConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.BATTERY_SET_CONFIG);
  }

  public static TagCommand GetBatteryConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.BATTERY_GET_CONFIG);
  }

  public static TagCommand GetButtonConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.BUTTON_GET_CONFIG);
  }

  public static TagCommand SetButtonConfig(ButtonConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.BUTTON_SET_CONFIG);
  }

  public static TagCommand SetAccelerometerConfig(AccelerometerConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.ACCELEROMETER_SET_CONFIG);
  }

  public static TagCommand GetAccelerometerConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.ACCELEROMETER_GET_CONFIG);
  }

  public static TagCommand SetIRReceiverConfig(IRReceiverConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.IR_RECEIVER_SET_CONFIG);
  }

  public static TagCommand GetIRReceiverConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.IR_RECEIVER_GET_CONFIG);
  }

  public static TagCommand SetLFReceiverConfig(LFReceiverConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.LF_RECEIVER_SET_CONFIG);
  }

  public static TagCommand GetLFReceiverConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.LF_RECEIVER_GET_CONFIG);
  }

  public static TagCommand SetTouchConfig(TouchSensorConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.TOUCH_SET_CONFIG);
  }

  public static TagCommand GetTouchConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.TOUCH_GET_CONFIG);
  }

  public static TagCommand SetIRTransmitterConfig(IRTransmitterConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.IR_TRANSMITTER_SET_CONFIG);
  }

  public static TagCommand GetIRTransmitterConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.IR_TRANSMITTER_GET_CONFIG);
  }

  public static TagCommand SetIRLedConfig(IRLedConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.IR_LED_SET_CONFIG);
  }

  public static TagCommand GetIRLedConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.IR_LED_GET_CONFIG);
  }

  public static TagCommand SetLFTransmitterConfig(LFTransmitterConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.LF_TRANSMITTER_SET_CONFIG);
  }

  public static TagCommand GetLFTransmitterConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.LF_TRANSMITTER_GET_CONFIG);
  }

  public static TagCommand SetPIRConfig(PIRConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.PIR_SET_CONFIG);
  }

  public static TagCommand GetPIRConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.PIR_GET_CONFIG);
  }

  public static TagCommand SetSwitchConfig(SwitchConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.SWITCH_SET_CONFIG);
  }

  public static TagCommand GetSwitchConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.SWITCH_GET_CONFIG);
  }

  public static TagCommand SetTemperatureHumiditySensorConfig(TemperatureHumiditySensorConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.TEMP_HUM_SENSOR_SET_CONFIG);
  }

  /**
   * Sends one byte naming the sensor type; a value above 255 keeps only its low 8 bits.
   */
  public static TagCommand GetTemperatureHumiditySensorConfig(TemperatureHumiditySensorTypes type, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.TEMP_HUM_SENSOR_GET_CONFIG);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    byte[] tmp = new byte[]{
        (byte) type.getNumVal()
    };
    SFCPData cmd = new SFCPData((byte) FunctionTypes.TEMP_HUM_SENSOR_GET_CONFIG.getNumVal(), tmp);
    return new TagCommand(cmd);
  }

  /**
   * Builds the same one-byte type payload as the config read, but checks the support bit of 0x34
   * instead.
   */
  public static TagCommand GetTemperatureHumiditySensorValue(TemperatureHumiditySensorTypes type, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_TEMP_HUM_SENSOR_VALUE);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    byte[] tmp = new byte[]{
        (byte) type.getNumVal()
    };
    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_TEMP_HUM_SENSOR_VALUE.getNumVal(), tmp);
    return new TagCommand(cmd);
  }

  /**
   * Builds the same one-byte payload and checks the bit of 0x35, which is offset 106: byte 13, bit
   * 2 of the support code.
   */
  public static TagCommand BeginTemperatureHumiditySensorConvertion(TemperatureHumiditySensorTypes type, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.TEMP_HUM_SENSOR_BEGIN_CONVERTION);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    byte[] tmp = new byte[]{
        (byte) type.getNumVal()
    };
    SFCPData cmd = new SFCPData((byte) FunctionTypes.TEMP_HUM_SENSOR_BEGIN_CONVERTION.getNumVal(), tmp);
    return new TagCommand(cmd);
  }

  public static TagCommand SetAmbianceSensorConfig(AmbianceConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.AMBIANCE_SET_CONFIG);
  }

  public static TagCommand GetAmbianceSensorConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.AMBIANCE_GET_CONFIG);
  }

  /**
   * Checks and builds exactly as GetConfiguration(supportCode, FunctionTypes.GET_AMBIANCE_VALUE)
   * would: the support bit for 0x3a, then an empty payload.
   */
  public static TagCommand GetAmbianceSensorValue(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_AMBIANCE_VALUE);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_AMBIANCE_VALUE.getNumVal(), null);
    return new TagCommand(cmd);
  }


  /**
   * The status pair uses SET_STATUS_CONFIG (0x3c) and GET_STATUS_CONFIG (0x3b), so the set code
   * sits above the get code here, unlike the other pairs.
   */
  public static TagCommand SetStatusConfig(Status config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.SET_STATUS_CONFIG);
  }

  public static TagCommand GetStatusConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.GET_STATUS_CONFIG);
  }

  /**
   * Each RGB builder checks its own support bit and then sends its argument's Convert() output.
   * The argument is passed in directly, not through SetConfiguration.
   */
  public static TagCommand ReadRGBLedData(RGBLedInfo info, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_READ_DATA);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.RGB_READ_DATA.getNumVal(), info.Convert());
    return new TagCommand(cmd);
  }

  public static TagCommand WriteRGBLedData(RGBLedData data, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_WRITE_DATA);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.RGB_WRITE_DATA.getNumVal(), data.Convert());
    return new TagCommand(cmd);
  }

  /**
   * Commit has its own code (0x3f) and its own support bit, separate from the write's. Each call
   * throws or succeeds based only on its own field.
   */
  public static TagCommand RGBLedCommit(RGBLedTable table, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_COMMIT);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.RGB_COMMIT.getNumVal(), table.Convert());
    return new TagCommand(cmd);
  }

  /**
   * Two-byte payload with the controller number's low byte at index 0 and index 1 left zero. A
   * controller number of 3 gives {3, 0}, and 300 wraps to {44, 0}.
   */
  public static TagCommand ReadRGBLedTable(int rgbControllerNo, String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.RGB_READ_TABLE);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    byte[] no = new byte[2];
    no[0] = (byte) rgbControllerNo;

    SFCPData cmd = new SFCPData((byte) FunctionTypes.RGB_READ_TABLE.getNumVal(), no);
    return new TagCommand(cmd);
  }

  public static TagCommand SetBLEConfig(BLEConfiguration config, String supportCode) throws Exception {
    return SetConfiguration(config, supportCode, FunctionTypes.CONFIG_BLE_SET);
  }

  public static TagCommand GetBLEConfig(String supportCode) throws Exception {
    return GetConfiguration(supportCode, FunctionTypes.CONFIG_BLE_GET);
  }

  /**
   * Follows the same check-then-empty-payload shape as GetConfiguration, under code 0x43.
   */
  public static TagCommand BLERestart(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.BLE_RESTART);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.BLE_RESTART.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * Code 0xe6 puts the support field at offset 460, which is byte 57, bit 4, so the support code
   * must convert to at least 58 bytes. The cast sends 0xe6 as the byte -26.
   */
  public static TagCommand GetLFTransmitterStatistics(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_LF_TX_STATISTICS);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.FETCH_LF_TX_STATISTICS.getNumVal(), null);
    return new TagCommand(cmd);
  }

  public static TagCommand GetLFReceiverStatistics(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_LF_RX_STATISTICS);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.FETCH_LF_RX_STATISTICS.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * FETCH_RF_STATS (0x47) is read from byte 17, bit 6 of the support code.
   */
  public static TagCommand GetRFStatistics(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_RF_STATS);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.FETCH_RF_STATS.getNumVal(), null);
    return new TagCommand(cmd);
  }

  public static TagCommand GetBatteryStatistics(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.FETCH_BATTERY_STATS);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.FETCH_BATTERY_STATS.getNumVal(), null);
    return new TagCommand(cmd);
  }

  public static TagCommand GetDiagnostics(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_DIAGNOSTICS);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_DIAGNOSTICS.getNumVal(), null);
    return new TagCommand(cmd);
  }

  /**
   * GET_UNIQUE_ID (0x0b) is read from byte 2, bit 6; a support byte of 0x40 there gives version 1,
   * so the command is built.
   */
  public static TagCommand GetUniqueID(String supportCode) throws Exception {
    boolean isSupported = CheckCommandSupport(supportCode, FunctionTypes.GET_UNIQUE_ID);

    if (!isSupported)
      throw new Exception("Command is not supported by current tag");

    SFCPData cmd = new SFCPData((byte) FunctionTypes.GET_UNIQUE_ID.getNumVal(), null);
    return new TagCommand(cmd);
  }
}
