/*
 * Maps a temperature/humidity sensor's 24-byte configuration block to public fields and back. The
 * byte constructor and Convert use the same little-endian layout: an enable byte, an event-flag
 * byte, the sensor type, the resolution, the sample period, a statistics count, two thresholds
 * scaled by 100, and then three polynomial coefficients as 32-bit fixed-point numbers with 24
 * fraction bits. The no-argument constructor leaves every field at its default and the coefficient
 * list empty, so a caller must set SensorType and add three coefficients before calling Convert.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.TemperatureHumiditySensorTypes;

import java.util.ArrayList;
import java.util.List;

public class TemperatureHumiditySensorConfiguration extends TagResponse {
    private final int ClassLength = 24;
    private final double MULTIPLICATION_COEFFICIENT = 100;
    private final int POLY_COEFF_COUNT = 3;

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
    public final List<Double> PolynomialCoeeficiants;

    public double getResolutionDegree() {
        // Resolution 8 gives 1.0 and 12 gives 1/16 = 0.0625; each extra bit halves the step.
        return 1 / Math.pow(2, Resolution - 8);
    }

    public TemperatureHumiditySensorConfiguration() {
        PolynomialCoeeficiants = new ArrayList<Double>(POLY_COEFF_COUNT);
    }

    /**
     * Bytes 4–11 are four little-endian 16-bit words, each read as the low byte at the running
     * index and the high byte at the fixed offset just after it.
     */
    public TemperatureHumiditySensorConfiguration(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int iteratorIndex = 0;
        PolynomialCoeeficiants = new ArrayList<Double>(POLY_COEFF_COUNT);

        Enable = ((data[iteratorIndex++] & 0x01) != 0);
        // Byte 1 carries the event flags: bit 0 for statistics, bit 2 for the low threshold and
        // bit 3 for the high threshold; bit 1 is ignored.
        EnableStatisticsEvent = ((data[iteratorIndex] & 0x01) != 0);
        EnableLowThresholdEvent = ((data[iteratorIndex] & 0x04) != 0);
        EnableHighThresholdEvent = ((data[iteratorIndex++] & 0x08) != 0);
        SensorType = TemperatureHumiditySensorTypes.GetValue(data[iteratorIndex++]);
        // Resolution is taken as a signed byte, so values above 127 read as negative.
        Resolution = (data[iteratorIndex++]);
        SamplePeriod = (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0) | Converters.LeftShiftAsUnsigned(data[5], 8));
        iteratorIndex += 2;
        StatCount = (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0) | Converters.LeftShiftAsUnsigned(data[7], 8));
        iteratorIndex += 2;
        // Thresholds are signed 16-bit hundredths, so the word 0xFF38 reads as -200 and becomes
        // -2.0.
        LowThreshold = (short) (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0) | Converters.LeftShiftAsUnsigned(data[9], 8)) / MULTIPLICATION_COEFFICIENT;
        iteratorIndex += 2;
        HighThreshold = (short) (Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0) | Converters.LeftShiftAsUnsigned(data[11], 8)) / MULTIPLICATION_COEFFICIENT;
        iteratorIndex += 2;

        int val = 0;
        for (int i = 0; i < POLY_COEFF_COUNT; i++) {
            // Each coefficient is a little-endian 32-bit value divided by 2^24, so 0x01000000 is
            // 1.0 and 0x00800000 is 0.5.
            val = Converters.LeftShiftAsUnsigned(data[iteratorIndex], 0) | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 1], 8)
                    | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 2], 16) | Converters.LeftShiftAsUnsigned(data[iteratorIndex + 3], 24);
            PolynomialCoeeficiants.add(val / Math.pow(2, 24));
            iteratorIndex += 4;
        }
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] data = new byte[ClassLength];
        int iteratorIndex = 0;

        // Only bit 0 of the enable byte is written; the flag byte is then built up bit by bit from
        // zero.
        data[iteratorIndex++] = (byte) (Enable ? 1 : 0);

        data[iteratorIndex] = 0;
        data[iteratorIndex] |= (byte) (EnableStatisticsEvent ? 1 : 0);
        data[iteratorIndex] |= (byte) (EnableLowThresholdEvent ? 1 << 2 : 0);
        data[iteratorIndex++] |= (byte) (EnableHighThresholdEvent ? 1 << 3 : 0);

        data[iteratorIndex++] = (byte) SensorType.getNumVal();
        data[iteratorIndex++] = (byte) Resolution;
        data[iteratorIndex++] = (byte) SamplePeriod;
        data[iteratorIndex++] = (byte) (SamplePeriod >> 8);
        data[iteratorIndex++] = (byte) StatCount;
        data[iteratorIndex++] = (byte) (StatCount >> 8);
        // The scaled value is rounded, so 25.506 is sent as 2551.
        data[iteratorIndex++] = (byte) Math.round(LowThreshold * MULTIPLICATION_COEFFICIENT);
        data[iteratorIndex++] = (byte) (Math.round(LowThreshold * MULTIPLICATION_COEFFICIENT) >> 8);
        data[iteratorIndex++] = (byte) Math.round(HighThreshold * MULTIPLICATION_COEFFICIENT);
        data[iteratorIndex++] = (byte) (Math.round(HighThreshold * MULTIPLICATION_COEFFICIENT) >> 8);

        int val = 0;
        for (int i = 0; i < POLY_COEFF_COUNT; i++) {
            // Multiplying by 2^24 and casting truncates toward zero, so 0.5 becomes 0x00800000;
            // get(i) needs three entries in the list.
            val = (int) (PolynomialCoeeficiants.get(i) * Math.pow(2, 24));
            data[iteratorIndex++] = (byte) val;
            data[iteratorIndex++] = (byte) (val >> 8);
            data[iteratorIndex++] = (byte) (val >> 16);
            data[iteratorIndex++] = (byte) (val >> 24);
        }

        return data;
    }
}
