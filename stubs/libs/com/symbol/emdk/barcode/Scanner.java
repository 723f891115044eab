package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Zebra EMDK's Scanner. A read must be pending on an enabled scanner for a scan to
 * be delivered; after each scan the listeners get an IDLE status, as the device reports.
 */
public class Scanner {
    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    public enum TriggerType {
        HARD
    }

    /**
     * Stored but never read: the host's playScan stands in for any trigger.
     */
    public TriggerType triggerType;

    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private boolean enabled = false;
    private boolean reading = false;

    Scanner() {
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public void enable() throws ScannerException {
        enabled = true;
    }

    public void disable() throws ScannerException {
        enabled = false;
        reading = false;
    }

    public void read() throws ScannerException {
        if (!enabled)
            throw new ScannerException("Scanner is not enabled");

        reading = true;
    }

    public void cancelRead() throws ScannerException {
        reading = false;
    }

    /**
     * Host-side hook, reached through EMDKManager.playScan.
     */
    public boolean playScan(String data) {
        if (!enabled || !reading)
            return false;

        reading = false;
        ScanDataCollection collection = new ScanDataCollection(data);
        // Listeners run at once on the thread that calls playScan, whereas the device SDK calls
        // them from a background thread.
        for (DataListener listener : new ArrayList<>(dataListeners))
            listener.onData(collection);

        StatusData idle = new StatusData(StatusData.ScannerStates.IDLE);
        for (StatusListener listener : new ArrayList<>(statusListeners))
            listener.onStatus(idle);

        return true;
    }
}
