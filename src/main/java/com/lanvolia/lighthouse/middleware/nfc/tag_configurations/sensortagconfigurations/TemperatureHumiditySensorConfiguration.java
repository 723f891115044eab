/*
 * Decodes and encodes a 24-byte temperature/humidity sensor configuration block, little-endian
 * throughout. Byte 0 is the enable flag, byte 1 the event flags, byte 2 the sensor type and byte 3
 * the resolution. Bytes 4-7 hold two 16-bit counts, bytes 8-11 two signed thresholds in
 * hundredths, and bytes 12-23 three 32-bit polynomial coefficients in fixed point with 24 fraction
 * bits. The constructor walks the block with a running index, while Convert writes the same
 * offsets directly. The no-argument constructor leaves the coefficient list empty and SensorType
 * null, so both must be supplied before Convert.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.sensortagconfigurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.TemperatureHumiditySensorTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class TemperatureHumiditySensorConfiguration extends TagResponse {

    //Variables
    private final int ClassLength;
    public boolean Enable;
    public boolean EnableStatisticsEvent;
    public boolean EnableLowThresholdEvent;
    public boolean EnableHighThresholdEvent;
    public TemperatureHumiditySensorTypes SensorType;
    public int Resolution;
    public int SamplePeriod;
    public int StatCount;
    public double LowThreshold;
    public double HighThreshold;
    private final double MULTIPLICATION_COEFFICIENT = 100;   //Threshold values are stored on the tag multiplied by 100
    private final int POLY_COEFF_COUNT = 3;
    public final List<Double> PolynomialCoeeficiants;

    //region Constructors

    public TemperatureHumiditySensorConfiguration() {
        ClassLength = 24;
        PolynomialCoeeficiants = new ArrayList<>(POLY_COEFF_COUNT);
    }

    public TemperatureHumiditySensorConfiguration(byte[] data) throws Exception {
        ClassLength = 24;

        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        PolynomialCoeeficiants = new ArrayList<>(POLY_COEFF_COUNT);

        int dataIdx = 0;

        //Flags
        int tmp = 0;
        // Only bit 0 of byte 0 counts. The post-increment moves on to the flag byte, which the
        // next three lines read without advancing the index until the last of them.
        Enable = (data[dataIdx++] & 0x01) != 0;
        EnableStatisticsEvent = (data[dataIdx] & 0x01) != 0;
        EnableLowThresholdEvent = (data[dataIdx] & 0x04) != 0;
        EnableHighThresholdEvent = (data[dataIdx++] & 0x08) != 0;
        SensorType = TemperatureHumiditySensorTypes.GetValue(data[dataIdx++]);
        // The byte is sign-extended, so 0x80 reads as -128; Convert's byte cast writes 0x80 again.
        Resolution = data[dataIdx++];

        //SamplePeriod
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        SamplePeriod = tmp;
        dataIdx += 2;

        //StatCount
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        StatCount = tmp;
        dataIdx += 2;

        //LowThreshold
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        // The short cast makes the 16-bit value signed before scaling: bytes 0x9C 0xFF give
        // 0xFF9C, which is -100, so the threshold becomes -1.0.
        LowThreshold = (short) tmp / MULTIPLICATION_COEFFICIENT;
        dataIdx += 2;

        //HighThreshold
        tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
        tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
        HighThreshold = (short) tmp / MULTIPLICATION_COEFFICIENT;
        dataIdx += 2;

        for (int i = 0; i < POLY_COEFF_COUNT; i++) {

            tmp = Converters.LeftShiftAsUnsigned(data[dataIdx], 0);
            tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 1], 8);
            tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 2], 16);
            tmp |= Converters.LeftShiftAsUnsigned(data[dataIdx + 3], 24);
            dataIdx += 4;

            // Uses fixed point with 24 fraction bits, so 0x01000000 gives 1.0 and 0x00800000 gives
            // 0.5; a set top bit makes tmp negative, and the coefficient with it.
            PolynomialCoeeficiants.add(tmp / Math.pow(2, 24));
        }

    }

    //endregion

    @Override
    public byte[] Convert() throws Exception {
        byte[] result = new byte[ClassLength];

        result[0] = (byte) (Enable ? 0x01 : 0x00);

        result[1] = 0x00;
        result[1] |= (byte) (EnableStatisticsEvent ? 0x01 : 0x00);
        result[1] |= (byte) (EnableLowThresholdEvent ? 0x04 : 0x00);
        result[1] |= (byte) (EnableHighThresholdEvent ? 0x08 : 0x00);

        result[2] = (byte) SensorType.getNumVal();
        result[3] = (byte) Resolution;
        // Only the low 16 bits of SamplePeriod and StatCount reach the tag, so 70000 would be
        // written as 4464.
        result[4] = (byte) SamplePeriod;
        result[5] = (byte) (SamplePeriod >> 8);
        result[6] = (byte) StatCount;
        result[7] = (byte) (StatCount >> 8);
        // The scaled value is rounded to the nearest integer, so 25.5 is written as 2550 (0xF6, 0x09), and a
        // fraction finer than 0.01 is rounded off.
        result[8] = (byte) Math.round(LowThreshold * MULTIPLICATION_COEFFICIENT);
        result[9] = (byte) (Math.round(LowThreshold * MULTIPLICATION_COEFFICIENT) >> 8);
        result[10] = (byte) Math.round(HighThreshold * MULTIPLICATION_COEFFICIENT);
        result[11] = (byte) (Math.round(HighThreshold * MULTIPLICATION_COEFFICIENT) >> 8);

        int tmp = 0;
        int dataIdx = 0;
        // get(i) throws IndexOutOfBoundsException unless the list holds at least three entries;
        // entries after the third are not written.
        for (int i = 0; i < POLY_COEFF_COUNT; i++) {
            // The int cast truncates toward zero, so 0.5 becomes 0x00800000 and any part finer
            // than 2^-24 is dropped rather than rounded.
            tmp = (int)(PolynomialCoeeficiants.get(i) * Math.pow(2, 24));
            result[dataIdx + 12] = (byte) tmp;
            result[dataIdx + 13] = (byte) (tmp >> 8);
            result[dataIdx + 14] = (byte) (tmp >> 16);
            result[dataIdx + 15] = (byte) (tmp >> 24);
            dataIdx += 4;
        }

        return result;
    }
}
