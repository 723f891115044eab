/*
 * Tree node that also stores its nesting depth, used for row indentation.
 */
package com.lanvolia.core.ui;

import com.lanvolia.core.util.TreeUtil;

public interface BordaRecyclerViewHolderExpanderItem extends TreeUtil.TreeNode {
    int getExpandIndex();
    void setExpandIndex(int index);
}
