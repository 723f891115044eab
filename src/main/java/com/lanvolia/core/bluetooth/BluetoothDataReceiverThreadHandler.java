/*
 * Callbacks from the receiver loop, run on its worker thread: one per accepted line, and one on
 * loss.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDataReceiverThreadHandler extends BaseThreadHandler {
    void onDataReceived(BluetoothDevice device, String data);
    void onConnectionLost(BluetoothDevice device);
}
