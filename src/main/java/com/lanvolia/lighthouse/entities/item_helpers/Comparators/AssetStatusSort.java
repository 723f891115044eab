package com.lanvolia.lighthouse.entities.item_helpers.Comparators;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;

import java.util.Comparator;

public class AssetStatusSort implements Comparator<FixedAssetContract> {

    @Override
    public int compare(FixedAssetContract firstItem, FixedAssetContract secondItem) {

        // A missing status sorts before any present status (two missing are equal); otherwise a
        // case-sensitive compare of Name, which must be non-null.
        if (firstItem.StatusParameter == null) return secondItem.StatusParameter == null ? 0 : -1;
        if (secondItem.StatusParameter == null) return 1;
        return firstItem.StatusParameter.Name.compareTo(secondItem.StatusParameter.Name);
    }
}
