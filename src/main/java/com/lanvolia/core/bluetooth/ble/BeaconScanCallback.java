package com.lanvolia.core.bluetooth.ble;

/**
 * Base interface for scan action callbacks.
 */
public interface BeaconScanCallback {
    /**
     * Called on the main thread on API 21+. On API 18–20 it runs on the thread that delivers scan
     * results.
     */
    void onBeaconDetected(Beacon beacon);
}
