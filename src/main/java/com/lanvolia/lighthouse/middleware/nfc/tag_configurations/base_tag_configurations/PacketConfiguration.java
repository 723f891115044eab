/*
 * Maps an eight-byte packet frame: byte 0 is PacketID, byte 1 is skipped, and bytes 2 to 7 go to
 * BufferParameters.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class PacketConfiguration extends TagResponse{

    private final int ClassLength = 8;
    public int PacketID;
    public BufferParameters Params;
    public String PacketIDFriendly;

    public PacketConfiguration(){
    }

    public PacketConfiguration(byte[] data) throws Exception {

        if (data == null || data.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // The byte is sign-extended, so 0x80 reads as -128. Convert keeps only the low eight bits.
        PacketID = data[0];
        byte[] bp = new byte[6];
        System.arraycopy(data, 2, bp, 0, bp.length);
        Params = new BufferParameters(bp);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];

        data[0] = (byte) PacketID;
        // Params must be set before calling Convert, and its bytes are copied starting at offset
        // 2.
        byte[] tmp = Params.Convert();
        System.arraycopy(tmp, 0, data, 2, tmp.length);

        return data;
    }
}
