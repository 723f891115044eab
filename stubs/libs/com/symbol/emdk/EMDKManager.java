package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

/**
 * Stand-in for Zebra EMDK's EMDKManager (a device SDK no registry serves). By default it acts as a
 * device without a Zebra scanner: opening fails. A host (a test) turns a scanner on with
 * {@link #setScannerPresent(boolean)} before the app opens EMDK, and plays a scan with
 * {@link #playScan(String)}.
 */
public class EMDKManager {
    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    public enum FEATURE_TYPE {
        BARCODE
    }

    private static boolean scannerPresent = false;

    private static EMDKManager opened;

    private final BarcodeManager barcodeManager = new BarcodeManager();

    /**
     * Host-side switch: whether this "device" has a Zebra scanner.
     */
    public static void setScannerPresent(boolean present) {
        scannerPresent = present;
    }

    /**
     * Host-side: the scanner reads the given text, as if its trigger was pulled over a barcode.
     * Returns false when no opened scanner is waiting for a read (EMDK closed, scanner disabled).
     */
    public static boolean playScan(String data) {
        EMDKManager manager = opened;
        return manager != null && manager.barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT).playScan(data);
    }

    /**
     * Like the device SDK, the manager is handed to the listener later, on the main thread.
     */
    public static EMDKResults getEMDKManager(Context context, final EMDKListener listener) {
        if (!scannerPresent)
            return new EMDKResults(EMDKResults.STATUS_CODE.FAILURE);

        final EMDKManager manager = new EMDKManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                opened = manager;
                listener.onOpened(manager);
            }
        });

        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
    }

    public Object getInstance(FEATURE_TYPE featureType) {
        return featureType == FEATURE_TYPE.BARCODE ? barcodeManager : null;
    }

    public void release() {
        if (opened == this)
            opened = null;
    }
}
