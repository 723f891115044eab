/*
 * Scans through the LE scanner on a private HandlerThread that stops and restarts the scan at a
 * fixed interval, with no scan filters. Each result, single or batched, passes through parse under
 * SCAN_LOCK, and accepted beacons are posted to the main thread. onStopScanning cancels pending
 * restarts, stops the scan and quits the thread, nulling the handlers so late results and restarts
 * do nothing. The same lock serializes restarts, result handling and stopping.
 */
package com.lanvolia.core.bluetooth.ble;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;

@TargetApi(21)
public class BeaconServiceForLollipop extends BeaconService {

    private static final String SCAN_THREAD_NAME = "BeaconServiceForLollipopScannerThread";
    private static final int SCAN_THREAD_INTERVAL = 1001;
    private static final int SCAN_THREAD_INTERVAL_FOR_ANDROID_N = 6001;
    /**
     * Static, so it is shared by every instance; result handling, restarts and stop all hold it.
     */
    private static final Object SCAN_LOCK = new Object();

    /**
     * Restart interval is 1001 ms, or 6001 ms from API 24 (N). At 6001 ms the starts fall at 0,
     * 6001, 12002, 18003 and 24004 ms, so any 30 s window holds at most five.
     */
    private static int getScanThreadInterval() {
        int interval = SCAN_THREAD_INTERVAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            interval = SCAN_THREAD_INTERVAL_FOR_ANDROID_N;
        }
        return interval;
    }

    private BluetoothLeScanner bluetoothLeScanner;
    private ScanCallback scanCallback;
    private Handler mainHandler;
    private Handler scanHandler;
    private HandlerThread scanThread;

    @TargetApi(21)
    private ScanSettings getScanSettings() {
        ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
        // A report delay of 0 delivers each result at once through onScanResult instead of in
        // batches.
        scanSettingsBuilder.setReportDelay(0);
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        return scanSettingsBuilder.build();
    }

    @Override
    protected void onStartScanning(String uuid, final BeaconScanCallback beaconScanCallback) {
        // A new thread and new handlers are created on every start and quit in onStopScanning.
        // getBluetoothLeScanner can return null, for example with Bluetooth off; then no scan
        // runs, yet the thread still starts and is quit on stop.
        bluetoothLeScanner = getBluetoothAdapterAdapter().getBluetoothLeScanner();
        mainHandler = new Handler(Looper.getMainLooper());
        scanThread = new HandlerThread(SCAN_THREAD_NAME);
        scanThread.start();
        scanHandler = new Handler(scanThread.getLooper());

        if (bluetoothLeScanner != null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    checkScanResult(result);
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    for (ScanResult result : results) {
                        checkScanResult(result);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }

                private void checkScanResult(final ScanResult scanResult) {
                    synchronized (SCAN_LOCK) {
                        // A null mainHandler means stop has run, so late results are dropped.
                        if (mainHandler != null) {
                            final Beacon beacon = parse(scanResult.getScanRecord().getBytes(), scanResult.getRssi(), scanResult.getDevice());
                            if (beacon != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        beaconScanCallback.onBeaconDetected(beacon);
                                    }
                                });
                            }
                        }
                    }
                }
            };

            // Restart the scan periodically on the scan thread
            scanHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (SCAN_LOCK) {
                        // The restart reposts itself each time; it ends when stop removes pending
                        // posts or clears scanHandler.
                        if (bluetoothLeScanner != null && scanHandler != null) {
                            bluetoothLeScanner.stopScan(scanCallback);
                            // Null filters let every advertisement reach parse, which does the
                            // UUID filtering.
                            bluetoothLeScanner.startScan(null, getScanSettings(), scanCallback);
                            scanHandler.postDelayed(this, getScanThreadInterval());
                        }
                    }

                }
            });
        }
    }

    @Override
    protected void onStopScanning() {
        // Pending restarts are removed first so none can start a scan after stopScan, and holding
        // SCAN_LOCK keeps a restart that is already running from interleaving with the stop.
        synchronized (SCAN_LOCK) {
            if (scanHandler != null) {
                scanHandler.removeCallbacksAndMessages(null);
            }
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(scanCallback);
                bluetoothLeScanner = null;
            }
            if (scanThread != null) {
                scanThread.quit();
                mainHandler = null;
                scanHandler = null;
                scanThread = null;
            }
        }
    }

}
