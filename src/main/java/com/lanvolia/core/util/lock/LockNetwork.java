/*
 * Holds Wi-Fi in full mode through a WifiLock from the activity's WifiManager, tagged with the
 * activity's simple class name.
 */
package com.lanvolia.core.util.lock;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

public class LockNetwork extends Lock {
    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;

    public LockNetwork(Activity activity) {
        super(activity);
        wifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void acquire() {
        // Each call creates a new lock in the field, and release frees only the one stored last.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, getTag());
        wifiLock.acquire();
    }

    @Override
    public void release() {
        if (wifiLock != null) {
            wifiLock.release();
            // Clearing the field makes a repeated release do nothing.
            wifiLock = null;
        }
    }
}
