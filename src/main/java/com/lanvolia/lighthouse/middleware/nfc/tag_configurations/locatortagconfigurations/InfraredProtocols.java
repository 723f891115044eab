/*
 * Infrared protocol choices; IRLed maps NONE, NEC and BORDA to codes 0, 1 and 2.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.locatortagconfigurations;

public enum InfraredProtocols{
        NONE,NEC,BORDA
}
