package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra EMDK's BarcodeManager: gives the one scanner of the stand-in device.
 */
public class BarcodeManager {
    public enum DeviceIdentifier {
        DEFAULT
    }

    private final Scanner scanner = new Scanner();

    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        return scanner;
    }
}
