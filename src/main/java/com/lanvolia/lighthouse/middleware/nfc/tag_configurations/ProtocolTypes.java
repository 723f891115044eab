/*
 * Lists the protocol kinds that SupportedProtocol pairs with a version number.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

public enum ProtocolTypes {
    Borda,
    Dash7,
    IEEE_802_15_4,
    ISO_18000_7,
}
