/*
 * Relays Bluetooth discovery results: register() subscribes this receiver to the system's
 * device-found broadcast on the stored context, onReceive hands each found device to the listener,
 * and unRegister() removes the receiver from that same context. Calls must pair up, with register
 * before unRegister.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Passes each device found by a Bluetooth discovery to the listener while registered.
 */
public class BluetoothDiscoverReceiver extends BroadcastReceiver {
    private final Context context;
    private final BluetoothDiscoverListener bluetoothDiscoverListener;

    public BluetoothDiscoverReceiver(Context context, BluetoothDiscoverListener bluetoothDiscoverListener) {
        this.context = context;
        this.bluetoothDiscoverListener = bluetoothDiscoverListener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    /**
     * Throws IllegalArgumentException when the receiver is not registered.
     */
    public void unRegister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            // EXTRA_DEVICE carries the BluetoothDevice the system found, and it is passed on with
            // no check for repeats, so if the system reports a device again the listener sees it
            // again.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            bluetoothDiscoverListener.onDiscovered(device);
        }
    }
}
