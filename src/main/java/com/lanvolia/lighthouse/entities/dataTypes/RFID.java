/*
 * Codes for RFID infrastructure and tag data types, held as instance constants and reachable
 * through DataTypes.RFID.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public class RFID
{
    public final int ZONE = 501;
    public final int PASSIVE_READER = 511;
    public final int ANTENNA = 512;
    public final int ACTIVE_TAG = 522;
    public final int LOCATOR = 523;
    public final int PASSIVE_TAG = 524;
}
