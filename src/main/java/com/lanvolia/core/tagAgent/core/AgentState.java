/*
 * Connection lifecycle states; Agent starts in IDLE and treats only CONNECTED as connected.
 */
package com.lanvolia.core.tagAgent.core;

public enum AgentState {
    UNKNOWN,
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
}
