package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra EMDK's ScannerException.
 */
public class ScannerException extends Exception {
    public ScannerException(String message) {
        super(message);
    }
}
