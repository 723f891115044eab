/*
 * Opens an insecure RFCOMM socket to one device on a background thread, then reports the open
 * socket, or failure, to its handler. The socket is created once in the constructor, and a Thread
 * can start only once, so each instance makes at most one connect attempt. Cancel closes that same
 * socket from another thread.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnectThread extends BaseThread<BluetoothConnectThreadHandler> {
    private final static UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final static UUID UUID_CST = UUID.fromString("2ad8a392-0e49-e52c-a6d2-60834c012263");

    private final BluetoothDevice device;
    private final BluetoothSocket socket;

    public BluetoothConnectThread(BluetoothDevice device) {
        this.device = device;
        this.socket = createSocket(device);
    }

    @Override
    protected void onRun(BluetoothConnectThreadHandler handler) {
        boolean connected = false;

        // A null socket means creation failed, so the code skips the connect and goes straight to
        // the failure callback.
        if(socket != null) {
            try {
                socket.connect();
                connected = true;
            } catch(IOException connectException) {
                // After a failed connect the socket is closed before failure is reported. A close
                // error is ignored because the failure callback follows either way.
                try {
                    socket.close();
                } catch(IOException closeException) {}
            }
        }

        if (connected) {
            handler.onConnected(device, socket);
        } else {
            handler.onConnectionFailed(device);
        }
    }

    @Override
    protected void onCancel() {
        if (socket == null) {
            return;
        }
        // Closing the socket while connect() blocks on the worker thread makes that call throw, so
        // onRun then reports failure.
        try {
            socket.close();
        } catch (IOException e) {
            Log.d("BORDABLUETOOTH", "Unable to cancel connection thread");
        }
    }

    private BluetoothSocket createSocket(BluetoothDevice device) {
        BluetoothSocket socket = null;

        try {
            // Devices above JELLY_BEAN use UUID_CST and older ones use UUID_SPP. An IOException
            // leaves the result null, which onRun and onCancel both check for.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                socket = device.createInsecureRfcommSocketToServiceRecord(UUID_CST);
            } else {
                socket = device.createInsecureRfcommSocketToServiceRecord(UUID_SPP);
            }
        } catch (IOException e) {
            Log.d("BORDABLUETOOTH", "Unable to create connection socket");
        }

        return socket;
    }
}
