package com.lanvolia.lighthouse.entities.item_helpers.Comparators;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;

import java.util.Comparator;

public class AssetStatusSort implements Comparator<FixedAssetContract> {

    @Override
    public int compare(FixedAssetContract firstItem, FixedAssetContract secondItem) {

        // Either status missing counts as equal; otherwise a case-sensitive compare of Name, which
        // must be non-null.
        return firstItem.StatusParameter == null || secondItem.StatusParameter == null ? 0 : firstItem.StatusParameter.Name.compareTo(secondItem.StatusParameter.Name);
    }
}
