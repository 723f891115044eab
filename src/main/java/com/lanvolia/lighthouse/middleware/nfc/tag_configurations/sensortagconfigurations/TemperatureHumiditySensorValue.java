/*
 * Parses an 8-byte sensor reading made of four little-endian 16-bit words: an error code, a raw
 * value and a calibrated value (both stored in hundredths), and an age in seconds that is turned
 * into an absolute time. ReadTime is counted back from the device clock at the moment of parsing.
 * Convert is not supported and always throws.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.Calendar;
import java.util.Date;

public class TemperatureHumiditySensorValue extends TagResponse {

    //Variables
    private final int ClassLength;
    private final double MULTIPLICATION_COEFFICIENT = 100;   //Values are stored on the tag multiplied by 100
    public ErrorCodes ErrorCode;
    public double RawValue;
    public double CalibratedValue;
    public Date ReadTime;

    //region Constructors

    public TemperatureHumiditySensorValue(byte[] data) throws Exception {
        ClassLength = 8;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int dataIdx = 0;

        //ErrorCode
        int tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1],  8);
        ErrorCode = ErrorCodes.GetValue(tmp);
        dataIdx += 2;

        //RawValue
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1],  8);
        // Divided by 100, so a stored 2550 becomes 25.5.
        RawValue = tmp / MULTIPLICATION_COEFFICIENT;
        dataIdx += 2;

        //CalibratedValue
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1],  8);
        CalibratedValue = tmp / MULTIPLICATION_COEFFICIENT;
        dataIdx += 2;

        //Read time
        Calendar cal = Calendar.getInstance();
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1],  8);
        // The stored word is an age in seconds: a value of 30 sets ReadTime 30 seconds before the
        // moment the Calendar instance was created.
        cal.add(Calendar.SECOND, tmp * -1);
        ReadTime = cal.getTime();
    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("not needed");
    }
}
