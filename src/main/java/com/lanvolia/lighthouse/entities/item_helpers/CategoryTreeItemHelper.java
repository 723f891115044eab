/*
 * Pairs a category with its children, its depth Level and the tree-view TreeNode built for it;
 * CategoryLevelComparator orders these by Level.
 */
package com.lanvolia.lighthouse.entities.item_helpers;

import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class CategoryTreeItemHelper {

    public List<CategoryTreeItem> Children = new ArrayList<>();
    public CategoryTreeItem Item;
    public int Level;
    public TreeNode Node;

}
