/*
 * Decodes an 8-byte sensor reading made of four little-endian unsigned 16-bit words: an error
 * code, a raw value, a calibrated value and the reading's age in seconds. The values are
 * hundredths, and the age is subtracted from the current clock at parse time to give ReadTime. The
 * type is read-only, and Convert throws.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

import java.util.Calendar;
import java.util.Date;

public class TemperatureHumiditySensorValue extends TagResponse {
    private final int ClassLength = 8;
    private final double MULTIPLICATION_COEFFICIENT = 100;

    public ErrorCodes ErrorCode;
    public double RawValue;
    public double CalibratedValue;
    public Date ReadTime;

    public TemperatureHumiditySensorValue(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int iteratorIndex = 0;

        ErrorCode = ErrorCodes.GetValue(Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0)
                | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 1], 8));
        iteratorIndex += 2;
        // Unsigned hundredths, so 0x09C4 (2500) becomes 25.0 and negative values cannot occur.
        RawValue = (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0)
                | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 1], 8)) / MULTIPLICATION_COEFFICIENT;
        iteratorIndex += 2;
        CalibratedValue = (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0)
                | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 1], 8)) / MULTIPLICATION_COEFFICIENT;
        iteratorIndex += 2;
        // An age word of 60 sets ReadTime to one minute before this constructor ran.
        Calendar tmp = Calendar.getInstance();
        tmp.add(Calendar.SECOND, (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0)
                | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 1], 8)) * -1);
        ReadTime = tmp.getTime();
    }

    @Override
    public byte[] Convert() throws Exception {
        throw new Exception("not needed");
    }
}
