/*
 * States of an Agent, which starts in IDLE. Only CONNECTED makes isConnected true.
 */
package com.lanvolia.lighthouse.middleware.core;

public enum AgentState {
    UNKNOWN,
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
