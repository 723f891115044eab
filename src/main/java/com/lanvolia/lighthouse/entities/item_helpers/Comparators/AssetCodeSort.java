/*
 * Orders fixed assets ascending by the natural ordering of Code; a null Code on the first asset
 * throws NullPointerException.
 */
package com.lanvolia.lighthouse.entities.item_helpers.Comparators;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;

import java.util.Comparator;

public class AssetCodeSort implements Comparator<FixedAssetContract> {

    @Override
    public int compare(FixedAssetContract firstItem, FixedAssetContract secondItem) {
        return firstItem.Code.compareTo(secondItem.Code);
    }
}
