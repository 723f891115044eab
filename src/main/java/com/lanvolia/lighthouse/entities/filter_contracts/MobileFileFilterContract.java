/*
 * Selects files by data ID and process type.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class MobileFileFilterContract
{
    public int DataID;
    public int ProcessType;
}
