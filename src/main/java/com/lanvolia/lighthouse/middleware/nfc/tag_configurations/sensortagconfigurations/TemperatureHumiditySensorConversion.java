/*
 * Parses a 4-byte reply holding two little-endian 16-bit words. Bytes 0-1 are an error code,
 * resolved through ErrorCodes.GetValue, and bytes 2-3 are a wait time kept as a plain number. The
 * class only reads data; Convert returns an empty array.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class TemperatureHumiditySensorConversion extends TagResponse {

    //Variables
    private final int ClassLength;
    public ErrorCodes ErrorCode;
    public int WaitTime;

    //region Constructors

    public TemperatureHumiditySensorConversion(byte[] data) throws Exception {
        ClassLength = 4;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int dataIdx = 0;

        //ErrorCode
        int tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1],  8);
        ErrorCode = ErrorCodes.GetValue(tmp);
        dataIdx += 2;

        //WaitTime
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1],  8);
        // No scaling is applied; the field holds the two bytes exactly as combined, low byte
        // first.
        WaitTime = tmp;
        dataIdx += 2;
    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[0];

        //No need for this method
        return result;
    }
}
