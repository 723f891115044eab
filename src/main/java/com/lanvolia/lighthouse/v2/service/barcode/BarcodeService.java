/*
 * Wraps the device's default EMDK barcode scanner as a single shared instance, created only when
 * EMDK is present. tryConnect opens EMDK, and onEmdkOpened takes the scanner, attaches listeners
 * and leaves it disabled unless scans were already requested. startScanning and stopScanning count
 * requests under syncLock: the first request enables and reads, and the last one cancels and
 * disables. The status listener issues a new read whenever the scanner goes idle while scanning,
 * and the data listener forwards every scanned string to the registered listeners on the main
 * thread.
 */
package com.lanvolia.lighthouse.v2.service.barcode;

import android.content.Context;

import com.lanvolia.lighthouse.v2.service.BaseEmdkService;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.StatusData;

import java.util.ArrayList;

public class BarcodeService extends BaseEmdkService {
    private static boolean isSupported = false;
    private static BarcodeService current;

    static {
        // Without EMDK, current stays null and getCurrent returns null.
        if (BarcodeService.isEmdkSupported())
            current = new BarcodeService();
    }

    private Scanner.StatusListener statusListener = new Scanner.StatusListener() {
        @Override
        public void onStatus(final StatusData statusData) {
            StatusData.ScannerStates state = statusData.getState();
            log("Scanner status: %s", state.toString());

            // Keep reading only while the scanner is scanning
            if (state == StatusData.ScannerStates.IDLE && status == Status.SCANNING) {
                try {
                    // Reading is restarted on each idle transition, and a failure here is only
                    // logged.
                    scanner.read();
                } catch (ScannerException exception) {
                    log("ScannerException on onStatus: %s", exception.getMessage());
                }
            }
        }
    };

    private Scanner.DataListener dataListener = new Scanner.DataListener() {
        @Override
        public void onData(final ScanDataCollection scanDataCollection) {
            // Delivery is moved onto the main thread through runOnMainThread before listeners are
            // called.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ScanDataCollection.ScanData data : scanDataCollection.getScanData()) {
                        log("Data received: %s", data.getData());

                        // Every registered listener receives every string in the collection, in
                        // order.
                        for (BarcodeScanListener listener : listenerList)
                            listener.onBarcodeRead(data.getData());
                    }
                }
            });
        }
    };

    private Scanner scanner;

    private Status status = Status.IDLE;

    /**
     * Number of startScanning calls not yet matched by stopScanning. stopScanning clamps it to
     * zero, so extra stops never leave it negative.
     */
    private int scanRequestCount = 0;

    private ArrayList<BarcodeScanListener> listenerList = new ArrayList<>();

    private final Object syncLock = new Object();

    private BarcodeService() {
    }

    @Override
    protected boolean onEmdkOpened(EMDKManager emdkManager) {
        BarcodeManager barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
        scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

        // No default scanner is available. Returning false makes the base class close EMDK for
        // this service.
        if (scanner == null) {
            isSupported = false;

            return false;
        }

        scanner.addDataListener(dataListener);
        scanner.addStatusListener(statusListener);
        scanner.triggerType = Scanner.TriggerType.HARD;

        try {
            // The scanner stays disabled until a scan is requested.
            scanner.disable();
        } catch (ScannerException exception) {
            log("ScannerException on onEmdkOpened: %s", exception.getMessage());
        }

        // Requests made while EMDK was still opening are honoured here.
        if (scanRequestCount > 0)
            enableScanner();

        isSupported = true;

        return true;
    }

    public static boolean isSupported() {
        return isSupported;
    }

    @Override
    protected void onEmdkClosed() {
        stopScanning();
    }

    public static BarcodeService getCurrent() {
        return current;
    }

    public Status getStatus() {
        return status;
    }

    public void addListener(BarcodeScanListener listener) {
        listenerList.add(listener);
    }

    public void removeListener(BarcodeScanListener listener) {
        listenerList.remove(listener);
    }

    public void startScanning() {
        synchronized (syncLock) {
            // Example: with count 0, stopScanning drops it to -1, disables the scanner and resets
            // it to 0. enableScanner then runs, and the count becomes 1. A second call only raises
            // the count to 2.
            if (scanRequestCount == 0) {
                stopScanning();
                enableScanner();
            } else if (status == Status.ERROR) {
                enableScanner();
            }

            scanRequestCount++;
        }
    }

    private void enableScanner() {
        if (scanner != null) {
            try {
                scanner.enable();
                scanner.read();
                status = Status.SCANNING;
            } catch (ScannerException exception) {
                log("ScannerException on startScanning: %s", exception.getMessage());
                // stopScanning resets the count to 0 and sets IDLE, then ERROR overrides it. The
                // caller's increment then leaves the count at 1, so the next startScanning
                // retries.
                stopScanning();
                status = Status.ERROR;
            }
        }
    }

    public void stopScanning() {
        synchronized (syncLock) {
            scanRequestCount--;

            // The scanner is stopped only when the last request is withdrawn.
            if (scanRequestCount <= 0) {
                // STOPPING is visible only while the read is cancelled and the scanner disabled.
                status = Status.STOPPING;

                if (scanner != null) {
                    try {
                        scanner.cancelRead();
                        scanner.disable();
                    } catch (ScannerException exception) {
                        log("ScannerException on stopScanning: %s", exception.getMessage());
                    }
                }

                status = Status.IDLE;
                scanRequestCount = 0;
            }
        }
    }

    public void tryConnect(Context context) {
        // Only an immediate open failure sets ERROR; waiting for another service's open counts as
        // success, and screens may ask for scans meanwhile (onEmdkOpened enables them).
        if (!openEmdk(context))
            status = Status.ERROR;
        else
            isSupported = true;
    }

    public void disconnect() {
        if (scanner != null) {
            // This withdraws one request, so the scanner is disabled here only if that request was
            // the last one.
            stopScanning();
            scanner.removeDataListener(dataListener);
            scanner.removeStatusListener(statusListener);
            scanner = null;

            log("Scanner released");
        }

        // If other services still share EMDK, closeEmdk calls onEmdkClosed, which runs
        // stopScanning again.
        closeEmdk();
    }

    public enum Status {
        IDLE,
        SCANNING,
        STOPPING,
        ERROR
    }
}
