/*
 * Pairs a protocol type with an integer version as a Serializable holder whose public fields can
 * be reassigned after construction.
 */
package com.lanvolia.core.tagAgent.configuration;

import com.lanvolia.core.tagAgent.definitions.ProtocolTypes;

import java.io.Serializable;

public class SupportedProtocol  implements Serializable {

    public ProtocolTypes ProtocolType;
    public int ProtocolVersion;

    public SupportedProtocol(ProtocolTypes protocolType, int protocolVersion) {
        this.ProtocolType = protocolType;
        this.ProtocolVersion = protocolVersion;
    }
}
