/*
 * Orders category helpers by ascending Level, so Level 0 sorts before Level 2; Integer.compare
 * cannot overflow the way subtracting the levels could.
 */
package com.lanvolia.lighthouse.entities.item_helpers.Comparators;

import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItemHelper;

import java.util.Comparator;

public class CategoryLevelComparator implements Comparator<CategoryTreeItemHelper> {

    @Override
    public int compare(CategoryTreeItemHelper firstItem, CategoryTreeItemHelper secondItem) {
        return Integer.compare(firstItem.Level, secondItem.Level);
    }
}
