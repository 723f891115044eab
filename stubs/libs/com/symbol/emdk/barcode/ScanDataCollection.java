package com.symbol.emdk.barcode;

import java.util.ArrayList;

/**
 * Stand-in for Zebra EMDK's ScanDataCollection: the texts read by one scan.
 */
public class ScanDataCollection {
    public static class ScanData {
        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    private final ArrayList<ScanData> scanData = new ArrayList<>();

    /**
     * Only one read, lacking the SDK's label type and timestamp.
     */
    ScanDataCollection(String data) {
        scanData.add(new ScanData(data));
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
