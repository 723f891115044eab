/*
 * Holds one antenna's calibration result, with the raw frequency scaled down by ten.
 */
package com.lanvolia.lighthouse.middleware.nfc.diagnostics;

public class AntennaCalibration {
    /**
     * Antenna number 0 to 2
     */
    public final int AntennaNo;

    /**
     * isOK
     */
    public final boolean IsAntennaStatusOK;

    /**
     * Capacity Value
     */
    public final byte CapacityValue;

    /**
     * Frequency
     */
    public final double Frequency;

    public AntennaCalibration(int antNo, boolean isOK, byte capacity, short freq) {
        AntennaNo = antNo;
        IsAntennaStatusOK = isOK;
        CapacityValue = capacity;
        // Dividing by 10.0 keeps one decimal place; for example, 1253 becomes 125.3.
        Frequency = freq / 10.0;
    }
}
