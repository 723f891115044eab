/*
 * Wraps the default Bluetooth adapter to discover devices, keep one connection at a time and send
 * commands over it. connect starts a BluetoothConnectThread; on success, a
 * BluetoothDataReceiverThread takes over the socket. Every event from either worker is re-posted
 * to the caller's listener on the main thread. The volatile state, connectedDevice and
 * receiverThread fields are written from both worker and caller threads. Together they decide
 * whether a closed receiver counts as a disconnect or a loss, and whether send may write.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class BluetoothService {
    /**
     * Comes from getDefaultAdapter, which returns null on hardware without Bluetooth. isEnabled
     * checks for that case.
     */
    private BluetoothAdapter bluetoothAdapter;
    private volatile BluetoothDevice connectedDevice;
    private BluetoothDiscoverReceiver bluetoothDiscoverReceiver;
    private BluetoothConnectThread connectThread;
    /**
     * Holds the current receiver. Each receiver's loss callback compares itself against this
     * field, so a thread that has been replaced ignores its own loss.
     */
    private volatile BluetoothDataReceiverThread receiverThread;

    private volatile BluetoothServiceState state = BluetoothServiceState.IDLE;

    private void setState(BluetoothServiceState state) {
        log("Changing state from %s to %s", this.state.toString(), state.toString());
        this.state = state;
    }

    private void setConnectedDevice(BluetoothDevice device) {
        connectedDevice = device;
    }

    private void cancelThread(BaseThread thread) {
        if(thread != null) {
            thread.cancel();
        }
    }

    /**
     * Makes a new Handler on the main Looper for each call. Posts still run in order because they
     * share that looper's queue.
     */
    protected void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * message must be a valid String.format pattern for args.
     */
    protected void log(String message, Object... args) {
        Log.d("BORDABLUETOOTH", String.format(message, args));
    }

    /**
     * Runs on the connect thread. The receiver starts before CONNECTED is set and before the
     * listener is told, so the socket is already being read when the app hears of the connection.
     */
    protected void onConnected(final BluetoothDevice device, BluetoothSocket socket, final BluetoothConnectionListener bluetoothConnectListener) {
        log("Connected to: %s", device.getName());
        final BluetoothDataReceiverThread thread = new BluetoothDataReceiverThread(device, socket);
        receiverThread = thread;

        thread.start(new BluetoothDataReceiverThreadHandler() {
            @Override
            public void onDataReceived(final BluetoothDevice device, final String data) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothConnectListener.onDataReceived(device, data);
                    }
                });
            }

            @Override
            public void onConnectionLost(final BluetoothDevice device) {

                // Only the thread still held in receiverThread acts. An older one, replaced by a
                // later onConnected, returns without touching state.
                if(receiverThread != thread) {
                    return;
                }

                // disconnect sets DISCONNECTING before cancelling, so the read failure its cancel
                // causes is reported as onDisconnected instead of onConnectionLost.
                if(state == BluetoothServiceState.DISCONNECTING) {

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothConnectListener.onDisconnected(device);
                        }
                    });

                } else {
                    log("Connection lost: %s", device.getName());
                    // After an unexpected loss, this closes the receiver's streams and socket and
                    // clears the device so that isConnected turns false.
                    cancelThread(receiverThread);
                    setConnectedDevice(null);

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothConnectListener.onConnectionLost(device);
                        }
                    });
                }

                // Both branches end in IDLE.
                setState(BluetoothServiceState.IDLE);
            }
        });

        setConnectedDevice(device);
        setState(BluetoothServiceState.CONNECTED);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                bluetoothConnectListener.onConnected(device);
            }
        });
    }

    /**
     * Runs on the connect thread. The listener is posted first, then the state drops back to IDLE.
     */
    protected void onConnectionFailed(final BluetoothDevice device, final BluetoothConnectionListener bluetoothConnectListener) {
        log("Unable to connect to: %s", device.getName());

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                bluetoothConnectListener.onConnectionFailed(device);
            }
        });

        setState(BluetoothServiceState.IDLE);
    }

    public BluetoothService() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isConnected() {
        // All three conditions must hold. disconnect clears connectedDevice and a loss resets
        // state, so either one alone ends the connection for send.
        return isEnabled() && state == BluetoothServiceState.CONNECTED && connectedDevice != null;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public BluetoothServiceState getState() {
        return state;
    }

    /**
     * Copies the bonded devices into a new list that the caller may change.
     */
    public List<BluetoothDevice> getPairedDeviceList() {
        LinkedList<BluetoothDevice> readers = new LinkedList<>();

        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            readers.add(device);
        }

        return readers;
    }

    public void startDiscovery(Context context, final BluetoothDiscoverListener bluetoothDiscoverListener) {
        // Any earlier receiver is unregistered first, so only one is registered at a time.
        if(bluetoothDiscoverReceiver != null) {
            stopDiscovery();
        }

        // The wrapper re-posts each found device to the main thread before it reaches the caller's
        // listener.
        bluetoothDiscoverReceiver = new BluetoothDiscoverReceiver(context, new BluetoothDiscoverListener() {
            @Override
            public void onDiscovered(final BluetoothDevice reader) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothDiscoverListener.onDiscovered(reader);
                    }
                });
            }
        });
        bluetoothDiscoverReceiver.register();
        bluetoothAdapter.startDiscovery();

    }

    /**
     * If unRegister throws a RuntimeException, cancelDiscovery is skipped and the receiver field
     * is kept.
     */
    public void stopDiscovery() {
        try {
            bluetoothDiscoverReceiver.unRegister();
            bluetoothAdapter.cancelDiscovery();
            bluetoothDiscoverReceiver = null;
        } catch(RuntimeException e) {
            log("Unable to unregister, bluetooth already disabled");
        }
    }

    /**
     * Cancels any receiver and any pending connect before starting a new connect thread. Discovery
     * is cancelled because it slows RFCOMM connects.
     */
    public void connect(final BluetoothDevice device, final BluetoothConnectionListener bluetoothConnectListener) {
        log("Connecting to: %s", device.getName());

        setState(BluetoothServiceState.CONNECTING);

        cancelThread(receiverThread);
        cancelThread(connectThread);
        bluetoothAdapter.cancelDiscovery();

        connectThread = new BluetoothConnectThread(device);
        connectThread.start(new BluetoothConnectThreadHandler() {
            @Override
            public void onConnected(BluetoothDevice device, BluetoothSocket socket) {
                BluetoothService.this.onConnected(device, socket, bluetoothConnectListener);
            }

            @Override
            public void onConnectionFailed(BluetoothDevice device) {
                BluetoothService.this.onConnectionFailed(device, bluetoothConnectListener);
            }
        });
    }

    /**
     * Does nothing unless isConnected. The receiver's loss callback then posts onDisconnected and
     * sets IDLE.
     */
    public void disconnect() {
        if(isConnected()) {

            log("Disconnecting from: %s", connectedDevice.getName());

            // Assigned directly, so unlike setState this change is not logged.
            state = BluetoothServiceState.DISCONNECTING;

            cancelThread(receiverThread);
            setConnectedDevice(null);
        }
    }

    public boolean send(String command) {
        // Encodes the string with the platform default charset.
        return send(command.getBytes());
    }

    /**
     * Returns false when not connected or when the write throws. True means only that the bytes
     * reached the output stream, not that the device received them.
     */
    public boolean send(byte[] command) {
        boolean commandSent = false;

        if(isConnected()) {
            try {
                receiverThread.send(command);
                log("Command sent");
                commandSent = true;
            } catch (IOException e) {
                log("Unable to send command. Exception: %s", e.getMessage());
            }
        }

        return commandSent;
    }
}
