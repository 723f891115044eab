package com.lanvolia.core.tagAgent.diagnostics;

import com.lanvolia.core.tagAgent.converter.Converters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Antenna calibration object
 */
public class AS3933AntennaCalibrations implements Serializable {

    /**
     * Length of the class
     */
    private final int ClassLength = 14;

    /**
     * Number of antennas
     */
    private final int AntennaCount = 3;

    /**
     * Number of antenna calibrations
     */
    public final int Count;

    /**
     * Antennas collection
     */
    public final List<AntennaCalibration> AntennaCalibrations;

    /**
     * Constructor1
     *
     * @param data Components data
     * @throws Exception if length of data is less than classLength throws exception
     */
    public AS3933AntennaCalibrations(Byte[] data) throws Exception {
        // Null data yields an empty list and Count 0 instead of an exception.
        if (data == null) {
            Count = 0;
            AntennaCalibrations = new ArrayList<>();
        } else {
            // 14 bytes is two header bytes plus three 4-byte antenna records: 2 + 3 × 4.
            if (data.length < ClassLength) {
                throw new Exception("Data is missing");
            }

            int offset = 0;
            byte calibration_flags = data[offset++];
            // antenna records start after the flags byte and one more byte
            offset++;

            AntennaCalibrations = new ArrayList<>(AntennaCount);
            for (int i = 0; i < AntennaCount; i++) {
                boolean isOK = false;

                // A set bit i marks antenna i as not OK, and a clear bit marks it OK.
                if (((1 << i) & calibration_flags) == 0) {
                    isOK = true;
                }

                byte cap_value = data[offset];

                // The frequency is little-endian in bytes 2 and 3 of each record. Raw values above
                // 0x7FFF become negative after the cast to short.
                short frequency = (short) (Converters.LeftShiftAsUnsigned(data[offset + 3], 8) | Converters.LeftShiftAsUnsigned(data[offset + 2], 0));
                AntennaCalibration ac = new AntennaCalibration(i, isOK, cap_value, frequency);
                offset += 4;
                AntennaCalibrations.add(ac);
            }
            Count = AntennaCalibrations.toArray().length;
        }
    }
}
