/*
 * Holds the identity and capabilities of a tag, built either from a legacy hex ID string or from a
 * 56-byte info block stored low byte first. The byte constructor moves a running offset through
 * the block and then works out type, model, hardware features, version objects, the protocol list
 * and a hex command map from the raw fields. After construction, only the ID fields and UID can
 * change, through UpdateTagID and SetUID. Convert always throws, so an instance is a parsed result
 * and is not written back to a tag.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.ProtocolTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.SupportedProtocol;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagModels;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagVersions;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.VersionInformation;

import java.util.ArrayList;
import java.util.List;

public class TagInfo extends TagResponse{
    /**
     * Stays null until SetUID is called; neither constructor sets it.
     */
    public String UID;
    /**
     * Minimum block size: 4 ID bytes, 4 type/model/excite/spare bytes, 8 bytes for four 16-bit
     * words, 4 protocol bytes, 4 prefix bytes and 32 command bytes add up to 56.
     */
    private final int ClassLength = 56;
    public byte[] TagID;
    public String TagIDString;
    public final TagVersions TagVersion;
    public final DeviceTypes TagType;
    public final VersionInformation HardwareVersion;
    public final VersionInformation FirmwareVersion;
    public final VersionInformation BootloaderVersion;
    public final int LedCount;
    public final boolean HasMotor;
    public final boolean HasBuzzer;
    public final String TagModel;
    public final String SupportedCommands;
    public final String ExciteCode;
    public final String PrefixString;
    public final byte[] Prefix;
    public final int Revision;
    public final java.util.List<SupportedProtocol> SupportedProtocols;
    /**
     * Legacy path: the first two characters of oldID, read as hex, give the device type, so
     * "0A1B2C3D" yields type 0x0A = 10; fewer than two characters or non-hex digits make the parse
     * throw. All capability fields get placeholder values, and one IEEE 802.15.4 protocol entry is
     * added.
     */
    public TagInfo(String oldID)
    {
        TagIDString = oldID;
        TagID = Converters.ToByteArray(TagIDString);
        TagVersion = TagVersions.Old;
        TagType = DeviceTypes.GetValue(Integer.parseInt(oldID.substring(0,2), 16));
        HardwareVersion = new VersionInformation();
        FirmwareVersion = new VersionInformation();
        BootloaderVersion = new VersionInformation();
        LedCount = 0;
        HasMotor = false;
        HasBuzzer = false;
        TagModel = "unknown";
        SupportedCommands = "unknown";
        ExciteCode = "unknown";
        PrefixString = "BDBDBDBD";
        Prefix = Converters.ToByteArray(PrefixString);
        Revision = 0;

        SupportedProtocols = new ArrayList<SupportedProtocol>();
        SupportedProtocols.add(new SupportedProtocol(ProtocolTypes.IEEE_802_15_4, 1));
    }
    public TagInfo(byte[] data) throws Exception
    {
        if (data == null || data.length < ClassLength)
        {
            throw new Exception("Data is missing");
        }

        TagVersion = TagVersions.New;

        int offset = 0;

        TagID = new byte[4];
        System.arraycopy(data, offset, TagID, 0, TagID.length);
        offset += TagID.length;
        TagIDString = Converters.ToHexString(TagID);
        byte type = data[offset++];
        byte model = data[offset++];
        byte excite = data[offset++];
        offset++; // skip one byte

        // Each 16-bit word is stored low byte first, so bytes 0x03 0x01 give 0x0103; the short
        // cast keeps the result to 16 bits.
        short hw = (short)(Converters.LeftShiftAsUnsigned(data[offset + 1],8) | Converters.LeftShiftAsUnsigned(data[offset], 0));
        offset += 2;
        short fw = (short)(Converters.LeftShiftAsUnsigned(data[offset+1], 8) | Converters.LeftShiftAsUnsigned(data[offset] , 0));
        offset += 2;
        short bootloader = (short)(Converters.LeftShiftAsUnsigned(data[offset+1], 8) | Converters.LeftShiftAsUnsigned(data[offset] , 0));
        offset += 2;
        short rev = (short)(Converters.LeftShiftAsUnsigned(data[offset+1], 8) | Converters.LeftShiftAsUnsigned(data[offset] , 0));
        offset += 2;

        byte[] proto = new byte[4];
        System.arraycopy(data, offset, proto, 0, proto.length);
        offset += proto.length;

        Prefix = new byte[4];
        System.arraycopy(data, offset, Prefix, 0, Prefix.length);
        offset += Prefix.length;

        byte[] cmds = new byte[32];
        System.arraycopy(data, offset, cmds, 0, cmds.length);
        offset += cmds.length;

        PrefixString = Converters.ToHexString(Prefix);
        TagType = DeviceTypes.GetValue(type & 0xFF);
        // The model key puts type in the high byte and model in the low byte, so type 0x02 and
        // model 0x05 give 0x0205.
        TagModel = TagModels.GetValue(type << 8 | (model & 0xFF)).toString();
        // The excite byte packs the features: the shift by 7 gives the motor flag, the shift by 6
        // gives the buzzer flag, and mask 7 keeps the low three bits as the LED count, so 0xC3
        // gives motor, buzzer and 3 LEDs.
        HasMotor = (Converters.RightShiftAsUnsigned(excite, 7) & 1) != 0;
        HasBuzzer = (Converters.RightShiftAsUnsigned(excite, 6) & 1) != 0;
        LedCount = Converters.RightShiftAsUnsigned(excite, 0) & 7;
        // Two uppercase hex digits of the raw excite byte, so 0xC3 becomes "C3".
        ExciteCode = String.format("%02X ", excite).replace(" ", "");
        Revision = rev;

        HardwareVersion = new VersionInformation(hw);
        FirmwareVersion = new VersionInformation(fw);
        BootloaderVersion = new VersionInformation(bootloader);

        SupportedProtocols = new ArrayList<SupportedProtocol>();
        // Two passes read the byte pairs 0–1 and 2–3. The low and high nibbles of the first byte
        // give the Borda and Dash7 values, and the low nibble of the second byte gives IEEE
        // 802.15.4; a zero nibble adds no entry. For example, 0x21, 0x03 adds Borda 1, Dash7 2 and
        // IEEE 802.15.4 3.
        for (int i = 0; i < proto.length; i += 2)
        {
            byte pA = proto[i];
            byte pB = proto[i + 1];

            if ((pA & 0x0F) != 0)
            {
                SupportedProtocol sp = new SupportedProtocol(ProtocolTypes.Borda, (pA & 0x0F));
                SupportedProtocols.add(sp);
            }

            if (((pA >> 4) & 0x0F) != 0)
            {

                SupportedProtocol sp = new SupportedProtocol(ProtocolTypes.Dash7, ((pA >> 4) & 0x0F));
                SupportedProtocols.add(sp);
            }

            if ((pB & 0x0F) != 0)
            {
                SupportedProtocol sp = new SupportedProtocol(ProtocolTypes.IEEE_802_15_4, (pB & 0x0F));
                SupportedProtocols.add(sp);
            }
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Produces 64 uppercase hex characters, two for each command byte, with no separators.
        for (int counter = 0; counter < cmds.length; counter++)
        {
            stringBuilder.append(String.format("%02X ",(cmds[counter])));
        }
        SupportedCommands = stringBuilder.toString().replace(" ", "");
    }
    /**
     * Removes every hyphen, so "04-A1-B2" becomes "04A1B2"; a null uid throws.
     */
    public void SetUID(String uid) {
        UID = uid.replace("-", "");
    }

    /**
     * Replaces both forms of the ID together so TagID and TagIDString stay in step.
     */
    public void UpdateTagID(String id) {
        TagIDString = id;
        TagID = Converters.ToByteArray(id);
    }
    public void UpdateTagID(byte[] id) {
        // The caller's array is stored as is, so later changes to it show through TagID.
        TagID = id;
        TagIDString = Converters.ToHexString(id).replace("-", "");
    }
    /**
     * Serialising tag info is not supported; this always throws.
     */
    public byte[] Convert() throws Exception {
        throw new Exception("Not needed");
    }
}
