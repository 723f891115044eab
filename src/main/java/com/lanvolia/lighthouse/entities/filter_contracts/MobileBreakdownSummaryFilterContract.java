/*
 * Selects breakdowns for one fixed asset, optionally including repaired ones.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class MobileBreakdownSummaryFilterContract
{
    public int FixedAssetID;
    public boolean IncludeRepaired;
}
