/*
 * Lists the infrared protocols an IRLed can use; IRLed encodes them as codes 0, 1 and 2 in
 * declaration order.
 */
package com.lanvolia.core.tagAgent.configuration.locatortagconfigurations;

public enum InfraredProtocols {
    NONE,
    NEC,
    BORDA,
}
