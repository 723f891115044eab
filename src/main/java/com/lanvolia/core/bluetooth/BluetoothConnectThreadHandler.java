/*
 * Callbacks from BluetoothConnectThread, run on its worker thread. Success passes the connected
 * socket; failure passes only the device.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

public interface BluetoothConnectThreadHandler extends BaseThreadHandler {
    void onConnected(BluetoothDevice device, BluetoothSocket socket);
    void onConnectionFailed(BluetoothDevice device);
}
