/*
 * Events that BluetoothService sends to the app about connection changes and received text lines.
 * Each one is posted on the main thread.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothConnectionListener {
    void onConnected(BluetoothDevice device);
    void onConnectionFailed(BluetoothDevice device);
    void onConnectionLost(BluetoothDevice device);
    void onDisconnected(BluetoothDevice device);
    void onDataReceived(BluetoothDevice device, String data);
}
