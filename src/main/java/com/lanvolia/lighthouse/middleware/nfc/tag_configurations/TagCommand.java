package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCP;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCPData;

public class TagCommand {
    public final SFCPData CommandData;

    private static byte _messageID = 0;

    /**
     * TagInfo Command is core class for encoding data into SFCP format.
     *
     * @param commandData SFCP Data
     */
    public TagCommand(SFCPData commandData){
        CommandData = commandData;

    }

    /**
     * Encodes the command to Byte Array.
     * @return Encoded bytes
     * @throws Exception No related to this function
     */
    public byte[] ToByteArray() throws Exception{
        byte[] encoded = SFCP.Encode(CommandData, _messageID, false);
        return encoded;
    }

}
