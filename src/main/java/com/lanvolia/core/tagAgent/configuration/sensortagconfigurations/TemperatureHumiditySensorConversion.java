/*
 * Decodes a four-byte reply into an error code and a wait time, each made by ORing byte n shifted
 * by 0 with byte n+1 shifted by 8; bytes past the fourth are ignored. Convert returns an empty
 * array and there is no no-argument constructor, so this type is only built from received bytes.
 */
package com.lanvolia.core.tagAgent.configuration.sensortagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

public class TemperatureHumiditySensorConversion extends TagResponse
{
    private final int ClassLength = 4;

    public ErrorCodes ErrorCode;
    public int WaitTime;

    public TemperatureHumiditySensorConversion(byte[] data) throws Exception
    {
        if(data==null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int msb = Converters.LeftShiftAsUnsigned(data[0],0);
        int lsb = Converters.LeftShiftAsUnsigned(data[1],8);

        ErrorCode = ErrorCodes.GetValue(msb | lsb);

        msb = Converters.LeftShiftAsUnsigned(data[2],0);
        lsb = Converters.LeftShiftAsUnsigned(data[3],8);

        WaitTime = msb | lsb;
    }

    @Override
    public byte[] Convert() throws Exception
    {
        return new byte[0];
    }
}
