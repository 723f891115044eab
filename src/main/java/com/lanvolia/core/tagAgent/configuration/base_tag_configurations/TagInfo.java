/*
 * Parses a tag's 56-byte identity block into public read-only fields, or builds a placeholder
 * description from a hex ID string for tags that do not send that block. The byte constructor
 * walks the block with a running index in a fixed order: a 4-byte ID, four single-byte codes, four
 * little-endian 16-bit version words, a 32-bit protocol mask, a 4-byte prefix and 32 bytes of
 * command flags. After construction, only TagID, TagIDString and UID change, through UpdateTagID
 * and SetUID. Converting back to bytes is not supported.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.SupportedProtocol;
import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.configuration.TagVersions;
import com.lanvolia.core.tagAgent.configuration.VersionInformation;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.DeviceModels;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;
import com.lanvolia.core.tagAgent.definitions.PcbTypes;
import com.lanvolia.core.tagAgent.definitions.ProtocolTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagInfo extends TagResponse {
    /**
     * Fallback PCB type for each device type, used only when the block's PCB byte is zero; a
     * device type absent from this map yields null.
     */
    private final static HashMap<DeviceTypes, PcbTypes> _pcbTypeCompatibility = new HashMap<DeviceTypes, PcbTypes>();

    static {
        _pcbTypeCompatibility.put(DeviceTypes.Asset, PcbTypes.InfantTag);
        _pcbTypeCompatibility.put(DeviceTypes.Badge, PcbTypes.MotherTag);
        _pcbTypeCompatibility.put(DeviceTypes.Infant, PcbTypes.mInfant);
        _pcbTypeCompatibility.put(DeviceTypes.Locator, PcbTypes.LF_IR);
        _pcbTypeCompatibility.put(DeviceTypes.Mother, PcbTypes.mInfant);
        _pcbTypeCompatibility.put(DeviceTypes.Pager, PcbTypes.MotherTag);
        _pcbTypeCompatibility.put(DeviceTypes.Temperature, PcbTypes.TemperatureTag);
    }

    public String UID;
    /**
     * Bytes the byte constructor needs: 4 ID + 4 codes + 8 version bytes + 4 protocol mask + 4
     * prefix + 32 command flags = 56.
     */
    private final int ClassLength = 56;

    /**
     * Set only by the byte constructor, so a tag built from a hex string always reports false from
     * IsTagIDSet.
     */
    private boolean isIDAssigned = false;

    public String TagIDString;
    public byte[] TagID;
    public final TagVersions TagVersion;
    public final DeviceTypes TagType;
    public final PcbTypes PcbType;
    public final VersionInformation HardwareVersion;
    public final VersionInformation FirmwareVersion;
    public final VersionInformation BootloaderVersion;
    public final int LedCount;
    public final boolean HasMotor;
    public final boolean HasBuzzer;
    public final DeviceModels TagModel;
    public final String SupportedCommands;
    public final String ExciteCode;
    public final String PrefixString;
    public final byte[] Prefix;
    public final int Revision;
    public final List<SupportedProtocol> SupportedProtocols;

    /**
     * The first two hex characters give the device type, so an ID starting "1A" parses to 26.
     * Every other field gets a fixed default, with a single protocol, IEEE 802.15.4 version 1. A
     * string shorter than two characters, or one whose first two characters are not hex, throws.
     */
    public TagInfo(String oldID) {
        TagIDString = oldID;
        TagID = Converters.ToByteArray(oldID);
        TagVersion = TagVersions.BORDA_DEVICE_V1;
        TagType = DeviceTypes.GetValue(Integer.parseInt(oldID.substring(0, 2), 16));
        PcbType = PcbTypes.None;
        HardwareVersion = new VersionInformation();
        FirmwareVersion = new VersionInformation();
        BootloaderVersion = new VersionInformation();
        LedCount = 0;
        HasMotor = false;
        HasBuzzer = false;
        TagModel = DeviceModels.Unknown;
        SupportedCommands = "unknown";
        ExciteCode = "unknown";
        PrefixString = "BDBDBDBD";
        Prefix = Converters.ToByteArray(PrefixString);
        Revision = 0;
        SupportedProtocols = new ArrayList<SupportedProtocol>();
        SupportedProtocols.add(new SupportedProtocol(ProtocolTypes.IEEE_802_15_4, 1));
    }

    public TagInfo(byte[] tagInfoData) throws Exception {
        if (tagInfoData == null || tagInfoData.length < ClassLength)
            throw new Exception("Data is missing");

        int iterationIndex = 0;
        TagVersion = TagVersions.BORDA_DEVICE_V2;
        TagID = new byte[4];
        System.arraycopy(tagInfoData, iterationIndex, TagID, 0, TagID.length);
        iterationIndex += TagID.length;
        TagIDString = Converters.ToHexString(TagID);

        // An ID whose hex string is FFFFFFFF counts as not yet assigned; any other value,
        // including all zeros, counts as assigned.
        isIDAssigned = !TagIDString.contentEquals("FFFFFFFF");

        // Offsets 4 to 7 hold the device type, the model, the excite byte (read later as feature
        // bits) and the PCB type.
        byte deviceType = tagInfoData[iterationIndex++];
        byte deviceModel = tagInfoData[iterationIndex++];
        byte excitePower = tagInfoData[iterationIndex++];
        byte pcbType = tagInfoData[iterationIndex++];
        // 16-bit values are little-endian
        short firmwareHW = (short) (Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex + 1], 8)
                | Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex], 0));
        iterationIndex += 2;
        short firmwareFW = (short) (Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex + 1], 8)
                | Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex], 0));
        iterationIndex += 2;
        short firmwareBL = (short) (Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex + 1], 8)
                | Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex], 0));
        iterationIndex += 2;
        short firmwareRev = (short) (Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex + 1], 8)
                | Converters.LeftShiftAsUnsigned(tagInfoData[iterationIndex], 0));
        iterationIndex += 2;
        byte[] supportedProtocolsInBytes = new byte[4];

        System.arraycopy(tagInfoData, iterationIndex, supportedProtocolsInBytes, 0, supportedProtocolsInBytes.length);
        iterationIndex += supportedProtocolsInBytes.length;

        Prefix = new byte[4];
        System.arraycopy(tagInfoData, iterationIndex, Prefix, 0, Prefix.length);
        iterationIndex += Prefix.length;

        byte[] supportedCommands = new byte[32];

        System.arraycopy(tagInfoData, iterationIndex, supportedCommands, 0, supportedCommands.length);
        iterationIndex += supportedCommands.length;

        PrefixString = Converters.ToHexString(Prefix);

        TagType = DeviceTypes.GetValue(deviceType & 0xFF);
        // The model code puts the device type in the high byte and the model in the low byte, so
        // type 0x02 with model 0x05 looks up 0x0205.
        TagModel = DeviceModels.GetValue(deviceType << 8 | (deviceModel & 0xFF));
        if (pcbType == 0)
            PcbType = _pcbTypeCompatibility.get(TagType);
        else
            PcbType = PcbTypes.GetValue(pcbType);

        // In the excite byte, bit 7 sets HasMotor, bit 6 sets HasBuzzer and bits 0–2 give
        // LedCount, so 0xC3 means a motor, a buzzer and 3 LEDs.
        int tmp = Converters.RightShiftAsUnsigned(excitePower, 7);

        HasMotor = (tmp & 0x01) != 0;
        HasBuzzer = (Converters.RightShiftAsUnsigned(excitePower, 6) & 0x01) != 0;
        LedCount = Converters.RightShiftAsUnsigned(excitePower, 0) & 0x07;

        // Formats the excite byte as two upper-case hex digits, for example "C3".
        ExciteCode = String.format("%02X ", excitePower).replace(" ", "");

        Revision = firmwareRev;
        HardwareVersion = new VersionInformation(firmwareHW);
        FirmwareVersion = new VersionInformation(firmwareFW);
        BootloaderVersion = new VersionInformation(firmwareBL);

        SupportedProtocols = new ArrayList<SupportedProtocol>();

        boolean isBluetoothSupported = false;
        ProtocolTypes[] protocols = ProtocolTypes.values();
        // Little-endian mask from offsets 16–19 in which each protocol owns the 4-bit nibble at
        // its numeric value. A nonzero nibble is that protocol's version, so 0x00000021 lists
        // protocol 0 at version 1 and protocol 1 at version 2.
        int supportedProtocolsValuesInBytes = (supportedProtocolsInBytes[3] & 0xFF) << 24 | (supportedProtocolsInBytes[2] & 0xFF) << 16
                | (supportedProtocolsInBytes[1] & 0xFF) << 8 | (supportedProtocolsInBytes[0] & 0xFF);
        for (int i = 0; i < protocols.length; i++) {
            int version = (supportedProtocolsValuesInBytes >> (protocols[i].getNumVal() * 4)) & 0xF;
            if (version != 0) {
                SupportedProtocols.add(new SupportedProtocol(protocols[i], version));
                if (protocols[i] == ProtocolTypes.Bluetooth) isBluetoothSupported = true;
            }
        }

        // With Bluetooth present, the ID is rebuilt from the first 7 prefix characters and the ID
        // string from its fourth character on. Prefix "11223344" and ID "AABBCCDD" give the
        // 12-character "1122334BCCDD", while isIDAssigned keeps the result computed from the
        // 4-byte ID.
        if (isBluetoothSupported) {
            UpdateTagID(PrefixString.substring(0, 7) + TagIDString.substring(3));
        }

        StringBuilder sb = new StringBuilder();

        // Each of the 32 command bytes becomes two hex digits, giving a 64-character string.
        for (int i = 0; i < supportedCommands.length; i++)
            sb.append(String.format("%02X ", supportedCommands[i]));
        SupportedCommands = sb.toString().replace(" ", "");
    }

    /**
     * Dashes are removed, so "AB-CD" is stored as "ABCD"; a null uid throws.
     */
    public void SetUID(String uid) {
        UID = uid.replace("-", "");
    }

    /**
     * Keeps the string and byte forms of the ID in step; neither overload changes what IsTagIDSet
     * returns.
     */
    public void UpdateTagID(String id) {
        TagIDString = id;
        TagID = Converters.ToByteArray(id);
    }

    public void UpdateTagID(byte[] id) {
        TagID = id;
        // Any dashes in the hex form are stripped so that it matches the string overload's format.
        TagIDString = Converters.ToHexString(id).replace("-", "");
    }

    public boolean IsTagIDSet() {
        return isIDAssigned;
    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
