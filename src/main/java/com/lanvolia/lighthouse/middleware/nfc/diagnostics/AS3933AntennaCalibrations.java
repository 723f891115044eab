/*
 * Parses the AS3933 calibration payload into one AntennaCalibration per antenna. The payload is a
 * flags byte, one skipped byte, then three 4-byte antenna records, 14 bytes in all. Null input
 * gives an empty list and Count 0 instead of an error.
 */
package com.lanvolia.lighthouse.middleware.nfc.diagnostics;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;

import java.util.ArrayList;
import java.util.List;

public class AS3933AntennaCalibrations {
    private final int ClassLength = 14;
    private final int AntennaCount = 3;

    /**
     * Number of antenna calibrations read from the diagnostics data
     */
    public final int Count;

    /**
     * Contains AntennaCalibration list
     */
    public final List<AntennaCalibration> AntennaCalibrations;

    /**
     * @param data Byte data
     * @throws Exception Class has incorrect data
     */
    public AS3933AntennaCalibrations(Byte[] data) throws Exception {
        if (data == null) {
            Count = 0;
            AntennaCalibrations = new ArrayList<>();
            return;
        }

        if (data.length < ClassLength) {
            throw new Exception("Data is missing");
        }
        int offset = 0;

        final byte calibration_flags = data[offset++];
        // antenna entries start after one further byte
        offset++;

        AntennaCalibrations = new ArrayList<>(AntennaCount);
        byte cap_value;

        for (int i = 0; i < AntennaCount; i++) {
            boolean isOK = false;

            // A clear bit i marks antenna i as OK; for example, flags 0b010 makes antennas 0 and 2
            // OK and antenna 1 not.
            if (((1 << i) & calibration_flags) == 0) {
                isOK = true;
            }
            cap_value = data[offset];

            // Frequency is read little-endian from record bytes 2 and 3; record byte 1 is never
            // read.
            int tmp = Converters.LeftShiftAsUnsigned(data[offset + 3], 8) |
                    Converters.LeftShiftAsUnsigned(data[offset + 2], 0);

            short frequency = (short) tmp;
            AntennaCalibration ac = new AntennaCalibration(i, isOK, cap_value, frequency);
            offset += 4;
            AntennaCalibrations.add(ac);
        }

        // Count is three whenever non-null data was parsed.
        Count = AntennaCalibrations.toArray().length;
    }
}
