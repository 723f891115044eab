/*
 * Callbacks that a connect call reports to: success, failure, or later loss.
 */
package com.lanvolia.lighthouse.middleware.core;

public interface AgentConnectListener {

    void onConnected();

    void onConnectionFailed();

    void onConnectionLost();

}
