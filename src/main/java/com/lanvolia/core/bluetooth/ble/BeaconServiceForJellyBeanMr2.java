/*
 * Scans with the adapter-level LE scan call: onStartScanning registers a callback that runs every
 * advertisement through parse and forwards only accepted beacons, on whatever thread the adapter
 * delivers them. onStopScanning unregisters that same stored callback, so the field must persist
 * between the two calls.
 */
package com.lanvolia.core.bluetooth.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

@TargetApi(18)
public class BeaconServiceForJellyBeanMr2 extends BeaconService {

    private BluetoothAdapter.LeScanCallback leScanCallback;

    protected void onStartScanning(String uuid, final BeaconScanCallback beaconScanCallback) {
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord) {
                final Beacon b = parse(scanRecord, rssi, device);
                if (b != null) {
                    beaconScanCallback.onBeaconDetected(b);
                }
            }
        };
        getBluetoothAdapterAdapter().startLeScan(leScanCallback);

    }

    protected void onStopScanning() {
        getBluetoothAdapterAdapter().stopLeScan(leScanCallback);
    }

}
