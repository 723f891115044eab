/*
 * Holds SFCP command data and encodes it with SFCP.Encode, always passing message ID 0 from the
 * static field and false.
 */
package com.lanvolia.core.tagAgent.configuration;

import com.lanvolia.core.tagAgent.sfcp.SFCP;
import com.lanvolia.core.tagAgent.sfcp.SFCPData;

public class TagCommand {
    private static byte _messageID = 0;
    public final SFCPData CommandData;

    public TagCommand(SFCPData _commandData)
    {
        CommandData = _commandData;
    }

    public byte[] ToByteArray() throws Exception {
        return SFCP.Encode(CommandData,_messageID,false);
    }
}
