/*
 * Holds one protocol kind and its version number in public mutable fields, both set by the
 * constructor.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

public class SupportedProtocol {
    public ProtocolTypes ProtocolType;
    public int ProtocolVersion;

    public SupportedProtocol(ProtocolTypes protocolType, int version){
        ProtocolType = protocolType;
        ProtocolVersion = version;
    }
}
