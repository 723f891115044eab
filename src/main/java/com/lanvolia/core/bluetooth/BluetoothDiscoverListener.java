/*
 * Called for each device found during discovery; BluetoothService posts it on the main thread.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDiscoverListener {
    void onDiscovered(BluetoothDevice reader);
}
