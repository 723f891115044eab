/*
 * Describes an RGB LED controller block in 4 bytes. Byte 0 is the controller number, byte 1 is
 * skipped, and bytes 2 and 3 are the instruction data start address and the data length.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class RGBLedInfo extends TagResponse {

    private final int ClassLength = 4;

    public int ControllerNo;
    public int InstructionDataStartAddress;
    public int DataLength;

    public RGBLedInfo() {
    }

    public RGBLedInfo(int no, int startAddress, int length) {
        ControllerNo = no;
        InstructionDataStartAddress = startAddress;
        DataLength = length;
    }

    public RGBLedInfo(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;
        // Each byte is signed when widened, so 0x80 reads as -128; Convert's cast writes 0x80
        // back.
        ControllerNo = data[i++];
        i++;
        InstructionDataStartAddress = data[i++];
        DataLength = data[i++];
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int i = 0;
        data[i++] = (byte) ControllerNo;
        // Byte 1 is skipped and stays zero in the new array.
        i++;
        data[i++] = (byte) InstructionDataStartAddress;
        data[i++] = (byte) DataLength;

        return data;
    }
}
