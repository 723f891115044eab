package com.lanvolia.lighthouse.entities.item_helpers.Comparators;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;

import java.util.Comparator;

public class AssetLocationSort implements Comparator<FixedAssetContract> {

    @Override
    public int compare(FixedAssetContract firstItem, FixedAssetContract secondItem) {
        // Either location missing counts as equal; otherwise a case-sensitive compare of ItemName,
        // which must be non-null.
        return firstItem.DefaultLocation == null || secondItem.DefaultLocation == null ? 0 : firstItem.DefaultLocation.ItemName.compareTo(secondItem.DefaultLocation.ItemName);
    }
}
