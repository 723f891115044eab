package com.lanvolia.lighthouse.entities.item_helpers.Comparators;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;

import java.util.Comparator;

public class AssetLocationSort implements Comparator<FixedAssetContract> {

    @Override
    public int compare(FixedAssetContract firstItem, FixedAssetContract secondItem) {
        // A missing location sorts before any present location (two missing are equal); otherwise
        // a case-sensitive compare of ItemName, which must be non-null.
        if (firstItem.DefaultLocation == null) return secondItem.DefaultLocation == null ? 0 : -1;
        if (secondItem.DefaultLocation == null) return 1;
        return firstItem.DefaultLocation.ItemName.compareTo(secondItem.DefaultLocation.ItemName);
    }
}
