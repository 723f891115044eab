/*
 * Drives a configuration and diagnostics session with a Borda tag over Android NFC. Newer tags are
 * reached through IsoDep, older ones through MifareUltralight. For newer tags, each public
 * operation builds a command with BaseTag and encodes it with SFCP. The command is written as a
 * length-prefixed record into the tag's data file, and a select of the command file sets it off.
 * After a short wait the reply is read back from the same data file, checked and turned into a
 * typed TagResponse. The constructor connects and caches TagInformation, which most later calls
 * need for its SupportedCommands.
 */
package com.lanvolia.lighthouse.middleware.nfc.agent;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareUltralight;

import com.lanvolia.lighthouse.middleware.nfc.borda_crc.BordaCRC;
import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.definitions.TemperatureHumiditySensorTypes;
import com.lanvolia.lighthouse.middleware.nfc.diagnostics.Diagnostics;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.Decoded;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCP;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.ActionTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.BaseTag;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.InfoField;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagCommand;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagVersions;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Acknowledge;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Action;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.AmbianceConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.AmbianceData;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryLevel;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.CheckInfo;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.ExciteBlinkConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.RadioConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.StatConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Status;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagHash;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagInfo;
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
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TemperatureHumiditySensorConversion;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TemperatureHumiditySensorValue;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.TouchSensorConfiguration;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations.UniqueID;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics.BatteryStatisticInfo;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics.LFReceiverStatistics;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics.LFTransmitterStatistics;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.statistics.RFStatisticInfo;

import java.util.ArrayList;
import java.util.List;

public class NfcAgent {

    /**
     * Filled once at the end of the constructor; SetTagID updates its ID after a successful
     * acknowledgement.
     */
    public final TagInfo TagInformation;
    /**
     * Largest number of bytes moved by a single read or write APDU; ReadFile and WriteFile split
     * longer transfers into chunks of this size.
     */
    private final int MaxDataLength = 24;
    /**
     * Largest RGB LED payload sent or requested in one SFCP message by ReadRGBLedData and
     * WriteRGBLedData.
     */
    private final int MAX_RGB_LED_DATA_LENGTH = 16;
    private static final Object _locker = new Object();
    /**
     * Static, so message IDs keep counting across every NfcAgent in the process, not per tag.
     */
    private static byte _messageID = 0;

    /**
     * Exactly one of _newTag and _oldTag is assigned, depending on _comm.IsNewTag() when the
     * constructor runs.
     */
    private IsoDep _newTag;
    private MifareUltralight _oldTag;
    private NfcConnector _comm;

    /**
     * The order matters: the IsoDep link must be connected, with the Borda application selected,
     * before GetTagInfo sends its SFCP request. The old-tag path connects MifareUltralight so that
     * GetTagInfo can read pages directly.
     */
    public NfcAgent(NfcConnector communication) throws Exception {
        _comm = communication;
        Tag tag=_comm.GetCurrentTag();
        if (_comm.IsNewTag())
        {
            _newTag=IsoDep.get(tag);
            _newTag.connect();
            SelectBordaApplication();
        }
        else
        {
            _oldTag=MifareUltralight.get(tag);
            _oldTag.connect();
        }
        TagInformation = GetTagInfo();
    }

    /**
     * Reads the first two bytes as a big-endian ISO 7816 status word and accepts only 0x9000. For
     * example, bytes 0x6A 0x82 give 0x6A82 and throw with the hex dump. The array must hold at
     * least two bytes.
     */
    private void CheckResult(byte[] result) throws Exception
    {
        if ((Converters.LeftShiftAsUnsigned(result[0], 8) | Converters.LeftShiftAsUnsigned(result[1], 0)) != 0x9000)
        {
            throw new Exception("NFC Response: " + Converters.ToHexString(result));
        }
    }

    /**
     * Transceives toSend and requires a 0x9000 status; the other Select methods follow the same
     * pattern and differ only in what they select.
     */
    private void SelectBordaApplication() throws Exception
    {
        byte[] toSend ={};
        byte[] result = _newTag.transceive(toSend);
        CheckResult(result);
    }

    private void SelectDataFile() throws Exception
    {
        byte[] toSend ={};
        byte[] result= _newTag.transceive(toSend);
        CheckResult(result);
    }

    private void SelectStatusFile() throws Exception
    {
        byte[] toSend ={};
        byte[] result = _newTag.transceive(toSend);
        CheckResult(result);
    }

    /**
     * The status file starts with a two-byte big-endian length, followed by that many bytes of
     * content. For example, a prefix of 0x00 0x1E gives 30, so ReadFile then reads 24 bytes and 6
     * bytes starting at offset 2.
     */
    private byte[] ReadStatusFile() throws Exception
    {
        SelectStatusFile();
        byte msgLength=2;
        byte[] tmp = ReadFile(0, msgLength);
        int len = Converters.LeftShiftAsUnsigned(tmp[0], 8) | Converters.LeftShiftAsUnsigned(tmp[1], 0);
        return ReadFile(0 + 2, len);
    }

    private void SelectCommandFile() throws Exception
    {
        byte[] toSend ={};
        byte[] result = _newTag.transceive(toSend);
        CheckResult(result);
    }

    /**
     * Mirrors ReadDataFile: the record is stored as a big-endian length followed by the data. For
     * example, 300 bytes get the prefix 0x01 0x2C, and the 302-byte result goes out in WriteFile
     * chunks of 24.
     */
    private void WriteDataFile(byte[] data) throws Exception
    {
        SelectDataFile();
        byte[] toSend = new byte[data.length + 2];
        toSend[0] = (byte)(data.length >> 8);
        toSend[1] = (byte)(data.length & 0xFF);
        System.arraycopy(data, 0, toSend, 2, data.length);
        WriteFile(0, toSend);
    }

    /**
     * Same length-prefixed layout as the status file; SendAndGetMessage uses this to fetch the
     * SFCP reply after a command has run.
     */
    private byte[] ReadDataFile() throws Exception
    {
        SelectDataFile();
        byte msgLength=2;
        byte[] tmp = ReadFile(0, msgLength);
        int len = Converters.LeftShiftAsUnsigned(tmp[0], 8) | Converters.LeftShiftAsUnsigned(tmp[1], 0);
        return ReadFile(0 + 2, len);
    }

    /**
     * Both the loop and the tail in WriteFile need a positive length, so an empty array sends no
     * write APDU. The only exchange here is therefore SelectCommandFile.
     */
    private void ExecuteCommandFile() throws Exception
    {
        SelectCommandFile();
        WriteFile(0, new byte[0]);
    }

    /**
     * Splits a read into BaseReadFile calls of at most MaxDataLength bytes. For example, length 50
     * becomes reads of 24, 24 and 2 bytes at offsets 0, 24 and 48. A length of zero or less
     * returns an empty array without talking to the tag.
     */
    private byte[] ReadFile(int offset, int length) throws Exception
    {
        List<Byte> all = new ArrayList<Byte>();

        while (length > MaxDataLength)
        {
            byte[] tmp = BaseReadFile(offset, (byte)MaxDataLength);
            for (byte aTmp : tmp) all.add(aTmp);
            offset += MaxDataLength;
            length -= MaxDataLength;
        }
        if (length > 0)
        {
            byte[] tmp = BaseReadFile(offset, (byte)length);
            for (byte aTmp : tmp) all.add(aTmp);
        }
        byte[] result = new byte[all.size()];
        for (int i = 0; i < all.size(); i++) result[i] = (byte)all.get(i);
        return result;
    }

    /**
     * offset serves as both the file position and the index into data, so the chunks line up with
     * data only when it starts at 0, as every caller here passes. For example, 30 bytes are
     * written as 24 bytes at 0 and 6 bytes at 24.
     */
    private void WriteFile(int offset, byte[] data) throws Exception
    {
        int length = data.length;
        byte[] tmp;
        while (length > MaxDataLength)
        {
            tmp = new byte[MaxDataLength];
            System.arraycopy(data, offset, tmp, 0, tmp.length);
            BaseWriteFile(offset, tmp);
            offset += MaxDataLength;
            length -= MaxDataLength;
        }
        if (length > 0)
        {
            tmp = new byte[length];
            System.arraycopy(data, offset, tmp, 0, tmp.length);
            BaseWriteFile(offset, tmp);
        }
    }

    /**
     * Expects a reply of exactly length data bytes followed by the two status bytes. It takes the
     * status from index length and returns everything except the last two bytes. A shorter reply
     * makes arraycopy throw before CheckResult runs.
     */
    private byte[] BaseReadFile(int offset, byte length) throws Exception
    {
        byte[] toSend = {};
        byte[] response;
        byte[] result = new byte[2];

        response = _newTag.transceive(toSend);
        System.arraycopy(response, length, result, 0, 2);
        CheckResult(result);
        byte[] retVal = new byte[response.length - result.length];
        System.arraycopy(response, 0, retVal, 0, retVal.length);
        return retVal;
    }

    /**
     * Builds an ISO 7816-4 UPDATE BINARY APDU: CLA 0x00, INS 0xD6, the offset as big-endian P1 and
     * P2, then Lc set to the chunk length and the data. For example, 24 bytes at offset 48 give
     * the header 00 D6 00 30 18.
     */
    private void BaseWriteFile(int offset, byte[] data) throws Exception
    {
        byte[] toSend = new byte[data.length + 5];
        toSend[0] = 0x00;
        toSend[1] = (byte)0xD6;
        toSend[2] = (byte)(offset >> 8);
        toSend[3] = (byte)(offset & 0xFF);
        toSend[4] = (byte)data.length;
        System.arraycopy(data, 0, toSend, 5, data.length);
        byte[] result = _newTag.transceive(toSend);
        CheckResult(result);
    }

    /**
     * IDs run from 10 to 127. The first call gives 10, because 1 is raised to 10. After 127 the
     * byte wraps to -128, which is also raised back to 10.
     */
    private byte GetMessageID()
    {
        _messageID++;
        if (_messageID < 10) _messageID = 10;
        return _messageID;
    }

    /**
     * Returns null when response_exists is false, since nothing is read back. The 50 ms sleep
     * gives the tag time to run the command and rewrite the data file before it is read. A reply
     * is rejected in turn for an older SFCP header version, a different function type than the
     * command, a non-success error code, or a failed CRC-CCITT check over the whole received
     * record.
     */
    private TagResponse SendAndGetMessage(TagCommand msg, boolean response_exists) throws Exception {
        TagResponse response = null;
        if(!_comm.IsNewTag())throw new Exception("Not supported, old tag.");
        byte[] toSend = SFCP.Encode(msg.CommandData, GetMessageID(), true);
        WriteDataFile(toSend);
        ExecuteCommandFile();
        Thread.sleep(50);
        if (response_exists)
        {
            byte[] result = ReadDataFile();
            Decoded decoded = SFCP.Decode(result, 0, result.length);
            if (decoded.HeaderVersion < SFCP.GetVersion()) throw new Exception("Version error");
            if (msg.CommandData.FunctionType != decoded.FunctionType) throw new Exception("Function type error");
            if (decoded.ErrorCode != SFCP.ErrorCodes.SUCCESS) throw new Exception("" + decoded.ErrorCode.toString());
            if (decoded.IsCRCPresent)
            {
                BordaCRC crc=BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
                boolean crcResult=crc.Check(result);
                if (!crcResult) throw new Exception("CRC error");
            }
            // The function type echoed in the reply picks the response class that the body is
            // converted into; callers then cast the result to the type they expect.
            Class type = TagResponse.GetResponseType(decoded.FunctionType);
            response = TagResponse.ConvertResponse(type, decoded.Body);
        }
        return response;
    }

    /**
     * New tags answer an SFCP GetTagInfo request. For old tags, readPages returns 16 bytes from
     * page 0x0E onward, and bytes 4 to 7 (page 0x0F) become the hex tag ID. The old-tag connection
     * is closed here, and later SFCP calls refuse old tags anyway. In both cases the Android tag
     * UID is attached as hex.
     */
    private TagInfo GetTagInfo() throws Exception {
        TagInfo info;
        if(_comm.IsNewTag()) {
            info=(TagInfo) SendAndGetMessage(BaseTag.GetTagInfo(), true);
        }
        else {
            byte[] pages=_oldTag.readPages(0x0E);
            byte[] id=new byte[4];
            System.arraycopy(pages,4,id,0,id.length);
            String idString=Converters.ToHexString(id);
            _oldTag.close();
            info=new TagInfo(idString);
        }
        String uid=Converters.ToHexString(_comm.GetCurrentTag().getId());
        if(info!=null) info.SetUID(uid);
        return info;
    }

    /**
     * Sent with response_exists false, so no reply is read or checked; only the APDU status words
     * of the write and select steps can raise errors.
     */
    public void GetIntoBootloaderMode(int commandCode) throws Exception {
        if (TagInformation.TagVersion ==TagVersions.Old) throw new Exception("Not supported by old Borda devices.");
        SendAndGetMessage(BaseTag.GetIntoBootloaderMode(commandCode), false);

    }

    /**
     * Reads the raw status file directly instead of sending an SFCP command; only newer tags have
     * the file system this needs.
     */
    public Diagnostics GetDiagnostics() throws Exception {
        if(!_comm.IsNewTag()) throw new Exception("Old tags not support this method");
        byte[] diagnostic=ReadStatusFile();
        return new Diagnostics(diagnostic);
    }

    /**
     * Like the other simple wrappers below, this sends one command, waits for the reply and casts
     * it to the expected type. A reply of another response class raises ClassCastException.
     */
    public Acknowledge CheckComponents(CheckInfo info) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.CheckComponents(info), true);
    }

    public TagHash GetHashes() throws Exception {
        return (TagHash) SendAndGetMessage(BaseTag.GetHashes(), true);
    }

    /**
     * Passes the SupportedCommands cached at construction so BaseTag can build the request;
     * changing them on the tag does not refresh this copy.
     */
    public Acknowledge UpdateTagInfo(int updateCode, InfoField field, byte[] data) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.UpdateInfo(updateCode, TagInformation.SupportedCommands, field, data), true);
    }

    /**
     * The cached TagInformation changes only when the tag acknowledges with SUCCESS, so the local
     * ID never runs ahead of the tag.
     */
    public Acknowledge SetTagID(byte[] id, int code) throws Exception
    {
        Acknowledge ack = (Acknowledge)SendAndGetMessage(BaseTag.SetTagID(id, code), true);
        if (ack != null && ack.ResultCode == ErrorCodes.SUCCESS)
        {
            TagInformation.UpdateTagID(id);
        }
        return ack;
    }

    public Acknowledge SetTagID(String id, int code) throws Exception{
        Acknowledge ack = (Acknowledge)SendAndGetMessage(BaseTag.SetTagID(id, code), true);
        if (ack != null && ack.ResultCode == ErrorCodes.SUCCESS){
            TagInformation.UpdateTagID(id);
        }
        return ack;
    }

    public Acknowledge Restart() throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.Restart(), true);
    }

    /**
     * Always throws without contacting the tag.
     */
    public Acknowledge FactoryReset(int resetCode) throws Exception {
        throw new Exception("Not supported in this version");
    }

    public Acknowledge SaveConfig() throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SaveConfig(), true);
    }

    public Acknowledge WakeUp() throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.WakeUp(), true);
    }

    public Acknowledge Sleep() throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.Sleep(), true);
    }

    public Acknowledge Excite(ExciteBlinkConfiguration exciteConfig) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.Excite(exciteConfig), true);
    }

    public BatteryLevel GetBatteryLevel() throws Exception {
        return (BatteryLevel) SendAndGetMessage(BaseTag.GetBatteryLevel(), true);
    }

    /**
     * The sensor type is passed through to BaseTag along with SupportedCommands to choose which
     * temperature or humidity sensor is queried.
     */
    public TemperatureHumiditySensorValue GetTemperatureHumiditySensorValue(TemperatureHumiditySensorTypes type) throws Exception {
        return (TemperatureHumiditySensorValue) SendAndGetMessage(BaseTag.GetTemperatureHumiditySensorValue(type, TagInformation.SupportedCommands), true);
    }

    public AmbianceData GetAmbianceSensorValue() throws Exception {
        return (AmbianceData) SendAndGetMessage(BaseTag.GetAmbianceSensorValue(TagInformation.SupportedCommands), true);
    }

    public Acknowledge CalibrateTouchSensor() throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.CalibrateTouchSensor(), true);
    }

    public RadioConfiguration GetRadioConfig() throws Exception {
        return (RadioConfiguration) SendAndGetMessage(BaseTag.GetRadioConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetRadioConfig(RadioConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetRadioConfig(config, TagInformation.SupportedCommands), true);
    }

    public StatConfiguration GetStatConfig() throws Exception {
        return (StatConfiguration) SendAndGetMessage(BaseTag.GetStatConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetStatConfig(StatConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetStatConfig(config, TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetActionConfig(Action config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetActionConfig(config, TagInformation.SupportedCommands), true);
    }

    /**
     * The action type chooses which action configuration the tag returns; the reply is expected to
     * decode to an Action.
     */
    public Action GetActionConfig(ActionTypes type) throws Exception {
        return (Action)SendAndGetMessage(BaseTag.GetActionConfig(type, TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetBatteryConfig(BatteryConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetBatteryConfig(config, TagInformation.SupportedCommands), true);
    }

    public BatteryConfiguration GetBatteryConfig() throws Exception {
        return (BatteryConfiguration) SendAndGetMessage(BaseTag.GetBatteryConfig(TagInformation.SupportedCommands), true);
    }

    public ButtonConfiguration GetButtonConfig() throws Exception {
        return (ButtonConfiguration) SendAndGetMessage(BaseTag.GetButtonConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetButtonConfig(ButtonConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetButtonConfig(config, TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetAccelerometerConfig(AccelerometerConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetAccelerometerConfig(config, TagInformation.SupportedCommands), true);
    }

    public AccelerometerConfiguration GetAccelerometerConfig() throws Exception {
        return (AccelerometerConfiguration) SendAndGetMessage(BaseTag.GetAccelerometerConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetIRReceiverConfig(IRReceiverConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetIRReceiverConfig(config, TagInformation.SupportedCommands), true);
    }

    public IRReceiverConfiguration GetIRReceiverConfig() throws Exception {
        return (IRReceiverConfiguration) SendAndGetMessage(BaseTag.GetIRReceiverConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetLFReceiverConfig(LFReceiverConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetLFReceiverConfig(config, TagInformation.SupportedCommands), true);
    }

    public LFReceiverConfiguration GetLFReceiverConfig() throws Exception {
        return (LFReceiverConfiguration) SendAndGetMessage(BaseTag.GetLFReceiverConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetTouchConfig(TouchSensorConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetTouchConfig(config, TagInformation.SupportedCommands), true);
    }

    public TouchSensorConfiguration GetTouchConfig() throws Exception {
        return (TouchSensorConfiguration) SendAndGetMessage(BaseTag.GetTouchConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetIRTransmitterConfig(IRTransmitterConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetIRTransmitterConfig(config, TagInformation.SupportedCommands), true);
    }

    public IRTransmitterConfiguration GetIRTransmitterConfig() throws Exception {
        return (IRTransmitterConfiguration) SendAndGetMessage(BaseTag.GetIRTransmitterConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetIRLedConfig(IRLedConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetIRLedConfig(config, TagInformation.SupportedCommands), true);
    }

    public IRLedConfiguration GetIRLedConfig() throws Exception {
        return (IRLedConfiguration) SendAndGetMessage(BaseTag.GetIRLedConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetLFTransmitterConfig(LFTransmitterConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetLFTransmitterConfig(config, TagInformation.SupportedCommands), true);
    }

    public LFTransmitterConfiguration GetLFTransmitterConfig() throws Exception
    {
        return (LFTransmitterConfiguration) SendAndGetMessage(BaseTag.GetLFTransmitterConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetPIRConfig(PIRConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetPIRConfig(config, TagInformation.SupportedCommands), true);
    }

    public PIRConfiguration GetPIRConfig() throws Exception {
        return (PIRConfiguration)SendAndGetMessage(BaseTag.GetPIRConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetSwitchConfig(SwitchConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetSwitchConfig(config, TagInformation.SupportedCommands), true);
    }

    public SwitchConfiguration GetSwitchConfig() throws Exception {
        return (SwitchConfiguration)SendAndGetMessage(BaseTag.GetSwitchConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetTemperatureHumiditySensorConfig(TemperatureHumiditySensorConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetTemperatureHumiditySensorConfig(config, TagInformation.SupportedCommands), true);
    }

    public TemperatureHumiditySensorConfiguration GetTemperatureHumiditySensorConfig(TemperatureHumiditySensorTypes type) throws Exception {
        return (TemperatureHumiditySensorConfiguration) SendAndGetMessage(BaseTag.GetTemperatureHumiditySensorConfig(type, TagInformation.SupportedCommands), true);
    }

    /**
     * Starts a conversion on the chosen sensor; the returned object is whatever the tag reports
     * when it acknowledges the start.
     */
    public TemperatureHumiditySensorConversion BeginTemperatureHumiditySensorConvertion(TemperatureHumiditySensorTypes type) throws Exception {
        return (TemperatureHumiditySensorConversion) SendAndGetMessage(BaseTag.BeginTemperatureHumiditySensorConvertion(type, TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetAmbianceSensorConfig(AmbianceConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetAmbianceSensorConfig(config, TagInformation.SupportedCommands), true);
    }

    public AmbianceConfiguration GetAmbianceSensorConfig() throws Exception {
        return (AmbianceConfiguration) SendAndGetMessage(BaseTag.GetAmbianceSensorConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetStatusConfig(Status config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetStatusConfig(config, TagInformation.SupportedCommands), true);
    }

    public Status GetStatusConfig() throws Exception {
        return (Status) SendAndGetMessage(BaseTag.GetStatusConfig(TagInformation.SupportedCommands), true);
    }

    /**
     * Requests the LED data in slices of 16 bytes and concatenates them. For example, length 40 at
     * offset 100 becomes requests of 16 bytes at 100, 16 at 116 and 8 at 132. A length that is an
     * exact multiple of 16 still ends with a request for 0 bytes. A null slice makes the whole
     * call return null, and a non-success slice throws.
     */
    public RGBLedData ReadRGBLedData(int controllerNo, int offset, int length) throws Exception {
        int tmpLength = length;
        int tmpOffset = offset;
        List<Byte> allData = new ArrayList<Byte>();
        while (tmpLength > MAX_RGB_LED_DATA_LENGTH)
        {
            RGBLedInfo info = new RGBLedInfo(controllerNo, tmpOffset, MAX_RGB_LED_DATA_LENGTH);
            RGBLedData data = (RGBLedData)SendAndGetMessage(BaseTag.ReadRGBLedData(info, TagInformation.SupportedCommands), true);
            if (data == null) return null;
            if (data.ErrorCode != ErrorCodes.SUCCESS)
                throw new Exception(data.ErrorCode.toString());

            for (int i = 0; i < data.Data.length; i++)
            {
                allData.add(data.Data[i]);
            }
            tmpOffset += MAX_RGB_LED_DATA_LENGTH;
            tmpLength -= MAX_RGB_LED_DATA_LENGTH;
        }

        RGBLedInfo info = new RGBLedInfo(controllerNo, tmpOffset, tmpLength);
        RGBLedData data = (RGBLedData)SendAndGetMessage(BaseTag.ReadRGBLedData(info, TagInformation.SupportedCommands), true);
        if (data == null) return null;
        if (data.ErrorCode != ErrorCodes.SUCCESS)
            throw new Exception(data.ErrorCode.toString());
        for (int i = 0; i < data.Data.length; i++)
        {
            allData.add(Byte.valueOf(data.Data[i]));
        }

        // The result reports the caller's original offset and length rather than the last slice,
        // along with the last slice's error code, which is SUCCESS by this point.
        info = new RGBLedInfo(controllerNo, offset, length);
        Object tmp2[] = allData.toArray();
        byte[] tmp=new byte[tmp2.length];
        for(int i=0;i<tmp2.length;i++) tmp[i]=(byte)tmp2[i];
        return new RGBLedData(info, tmp, data.ErrorCode.getNumVal());
    }

    /**
     * Sends data.Data in 16-byte slices and moves offset and dataIndex together. For example,
     * DataLength 20 at address 200 writes 16 bytes at 200, then 4 bytes at 216. Each intermediate
     * acknowledgement must be SUCCESS, otherwise the method throws.
     */
    public Acknowledge WriteRGBLedData(RGBLedData data) throws Exception {
        int no = data.Info.ControllerNo;
        int offset = data.Info.InstructionDataStartAddress;
        int length = data.Info.DataLength;
        // position in data.Data of the next chunk to send
        int dataIndex = 0;

        while (length > MAX_RGB_LED_DATA_LENGTH)
        {
            RGBLedInfo info = new RGBLedInfo(no, offset, MAX_RGB_LED_DATA_LENGTH);
            byte[] buff = new byte[MAX_RGB_LED_DATA_LENGTH];
            System.arraycopy(data.Data, dataIndex, buff, 0, MAX_RGB_LED_DATA_LENGTH);
            RGBLedData tmpData =  new RGBLedData(info, buff, 65535);

            Acknowledge ack = (Acknowledge)SendAndGetMessage(BaseTag.WriteRGBLedData(tmpData, TagInformation.SupportedCommands), true);
            if (ack == null) return null;
            if (ack.ResultCode != ErrorCodes.SUCCESS)
                throw new Exception ("Acknowledge: " + ack.ResultCode.toString());

            offset += MAX_RGB_LED_DATA_LENGTH;
            length -= MAX_RGB_LED_DATA_LENGTH;
            dataIndex += MAX_RGB_LED_DATA_LENGTH;
        }
        // The final buffer is always 16 bytes, and only the remaining length is copied into it, so
        // trailing bytes stay zero. The RGBLedInfo carries the true remaining length.
        RGBLedInfo info = new RGBLedInfo(no, offset, length);
        byte[] buff = new byte[MAX_RGB_LED_DATA_LENGTH];
        System.arraycopy(data.Data, dataIndex, buff, 0, length);
        RGBLedData tmpData = new RGBLedData(info, buff, 65535);

        // The last acknowledgement is returned without checking its ResultCode, so callers must
        // check it themselves.
        return (Acknowledge)SendAndGetMessage(BaseTag.WriteRGBLedData(tmpData, TagInformation.SupportedCommands), true);
    }

    /**
     * Sends the given table as one message; the data written earlier with WriteRGBLedData is not
     * resent here.
     */
    public Acknowledge RGBLedCommit(RGBLedTable table) throws Exception {
        return (Acknowledge)SendAndGetMessage(BaseTag.RGBLedCommit(table, TagInformation.SupportedCommands), true);
    }

    public RGBLedTable ReadRGBLedTable(int no) throws Exception {
        return (RGBLedTable)SendAndGetMessage(BaseTag.ReadRGBLedTable(no, TagInformation.SupportedCommands), true);
    }

    /**
     * Reads the BLE settings using the SupportedCommands cached at construction.
     */
    public BLEConfiguration GetBLEConfig() throws Exception {
        return (BLEConfiguration) SendAndGetMessage(BaseTag.GetBLEConfig(TagInformation.SupportedCommands), true);
    }

    public Acknowledge SetBLEConfig(BLEConfiguration config) throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.SetBLEConfig(config, TagInformation.SupportedCommands), true);
    }

    public Acknowledge BLERestart() throws Exception {
        return (Acknowledge) SendAndGetMessage(BaseTag.BLERestart(TagInformation.SupportedCommands), true);
    }

    /**
     * Reads the counters the tag keeps for its LF transmitter; like the other statistics getters,
     * this is a single request and reply.
     */
    public LFTransmitterStatistics GetLFTransmitterStatistics() throws Exception
    {
        return (LFTransmitterStatistics)SendAndGetMessage(BaseTag.GetLFTransmitterStatistics(TagInformation.SupportedCommands), true);
    }

    public LFReceiverStatistics GetLFReceiverStatistics() throws Exception
    {
        return (LFReceiverStatistics)SendAndGetMessage(BaseTag.GetLFReceiverStatistics(TagInformation.SupportedCommands), true);
    }

    public RFStatisticInfo GetRFStatistics()throws Exception{
        return (RFStatisticInfo)SendAndGetMessage(BaseTag.GetRFStatistics(TagInformation.SupportedCommands), true);
    }

    public BatteryStatisticInfo GetBatteryStatistics()throws Exception{
        return (BatteryStatisticInfo)SendAndGetMessage(BaseTag.GetBatteryStatistics(TagInformation.SupportedCommands), true);
    }

    /**
     * Asks for the tag's UniqueID record, which is separate from the Android UID that GetTagInfo
     * attaches to TagInformation.
     */
    public UniqueID GetUniqueID()throws Exception{
        return (UniqueID)SendAndGetMessage(BaseTag.GetUniqueID(TagInformation.SupportedCommands), true);
    }

}
