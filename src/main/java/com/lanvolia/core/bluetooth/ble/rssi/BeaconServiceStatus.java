/*
 * Six named states, from IDLE to DISCONNECTING; the enum defines no transitions between them.
 */
package com.lanvolia.core.bluetooth.ble.rssi;

public enum BeaconServiceStatus {

	// ** Constants
	IDLE, SCANNING, CONNECTING, DISCOVERING, CONNECTED, DISCONNECTING;
	
}
