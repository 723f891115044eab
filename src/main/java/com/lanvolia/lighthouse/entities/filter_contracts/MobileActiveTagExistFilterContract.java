/*
 * Tag query by data type, with an NFC ID and an active ID.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class MobileActiveTagExistFilterContract
{
    public int DataType;
    public String NFCID;
    public String ActiveID;
}
