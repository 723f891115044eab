package com.lanvolia.core.tagAgent.diagnostics;

import java.io.Serializable;

/**
 * Antenna calibration object
 */
public class AntennaCalibration implements Serializable {

    /**
     * Antenna number
     */
    public int AntennaNo;

    /**
     * Antenna status OK
     */
    public boolean IsAntennaStatusOK;

    /**
     * Capacity value
     */
    public byte CapacityValue;

    /**
     * Frequency
     */
    public double Frequency;

    /**
     * Constructor
     */
    public AntennaCalibration() {

    }

    /**
     * Constructor
     *
     * @param antNo     Antenna number
     * @param isOK      is Antenna Status OK
     * @param capacity  Capacity value
     * @param frequency Frequency in tenths
     */
    public AntennaCalibration(int antNo, boolean isOK, byte capacity, short frequency) {

        this.AntennaNo = antNo;
        this.IsAntennaStatusOK = isOK;
        this.CapacityValue = capacity;
        // The frequency is stored in tenths, so a raw 1250 becomes 125.0. The parameter is a
        // signed short, so raw values above 32767 arrive negative.
        this.Frequency = frequency / 10.0;
    }
}
