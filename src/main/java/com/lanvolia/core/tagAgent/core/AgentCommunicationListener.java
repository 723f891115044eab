/*
 * Callbacks for one tag request: onBeforeSend and onSent are optional no-ops, and subclasses must
 * implement the result and failure callbacks.
 */
package com.lanvolia.core.tagAgent.core;

public abstract class AgentCommunicationListener<T> {
    public void onBeforeSend() {

    }

    public void onSent() {

    }

    public abstract void onReceived(T response);

    public abstract void onCommunicationFailed(Exception exception);
}
