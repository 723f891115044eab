/*
 * States the service reports through getState as connect and disconnect progress.
 */
package com.lanvolia.core.bluetooth;

public enum BluetoothServiceState {
    UNKNOWN,
    IDLE,
    DISCOVERING,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
