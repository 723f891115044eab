package com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol;

public class SFCPData {
    public final byte FunctionType;
    public final byte[] Data;

    /**
     * SFCP data that contains function Id and it's buffer data.
     *
     * @param functionType Function Id
     * @param data         Function buffer data (byte array)
     * @see SFCP SFCP
     */
    public SFCPData(byte functionType, byte[] data) {
        FunctionType = functionType;
        Data = data;
    }

}
