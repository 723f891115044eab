/*
 * Receives the results of a GATT session opened by BeaconService.connect: connection and
 * disconnection of a beacon, characteristic read and write outcomes as success flags, and RSSI
 * readings.
 */
package com.lanvolia.core.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface BeaconConnectCallback {
    void onConnected(Beacon beacon);
    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic blChar, boolean operationStatus);
    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic blChar, boolean operationStatus);
    void onDisconnected(Beacon beacon);
    void onRemoteRssiChanged(int remoteRssi);
}
