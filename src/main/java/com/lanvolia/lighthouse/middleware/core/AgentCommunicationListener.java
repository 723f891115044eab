/*
 * Callback for one command. Only onCommunicationFailed must be overridden, and the other two do
 * nothing by default.
 */
package com.lanvolia.lighthouse.middleware.core;

public abstract class AgentCommunicationListener<T> {

    public void onSent() {

    }

    public void onReceived(T response) {

    }

    public abstract void onCommunicationFailed(Exception exception);

}
