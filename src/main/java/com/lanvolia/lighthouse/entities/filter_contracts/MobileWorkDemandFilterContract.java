/*
 * Work demand query by time interval, process types, owner, asset and completion, with a maximum
 * result count.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

import java.util.List;

public class MobileWorkDemandFilterContract
{
    public DateIntervalFilterContract DemandTimeInterval;
    public List<Integer> ProcessTypeList;
    public int DemandOwnerPersonnelID;
    public boolean IncludeCompletedItems;
    public int MaximumCount;
    public int FixedAssetID;
}
