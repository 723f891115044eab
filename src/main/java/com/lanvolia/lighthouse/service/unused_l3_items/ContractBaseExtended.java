/*
 * Adds a status code, an update date string and an updater GUID to ContractBase.
 */
package com.lanvolia.lighthouse.service.unused_l3_items;

public class ContractBaseExtended extends ContractBase {
    public int RecordStatus;
    public String LastUpdatedDate;
    public String LastUpdaterUserGUID;
}
