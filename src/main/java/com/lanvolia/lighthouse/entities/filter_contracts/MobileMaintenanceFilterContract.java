/*
 * Selects maintenances for a fixed asset from a start time, capped by a count.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class MobileMaintenanceFilterContract
{
    public int FixedAssetID;
    public String PlannedMaintenanceTimeStart;
    public int NumberOfMaintenances;
}
