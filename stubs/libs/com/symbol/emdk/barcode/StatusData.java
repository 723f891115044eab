package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra EMDK's StatusData: the scanner state handed to a StatusListener.
 */
public class StatusData {
    public enum ScannerStates {
        IDLE
    }

    private final ScannerStates state;

    StatusData(ScannerStates state) {
        this.state = state;
    }

    public ScannerStates getState() {
        return state;
    }
}
