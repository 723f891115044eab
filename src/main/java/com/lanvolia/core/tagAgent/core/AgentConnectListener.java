/*
 * Connection callbacks: the RSSI update has an empty default, and the other three must be
 * implemented.
 */
package com.lanvolia.core.tagAgent.core;

public abstract class AgentConnectListener {
    public abstract void onConnected();
    public abstract void onConnectionFailed();
    public abstract void onConnectionLost();
    public void onRssiChanged(int rssi){};
}
