/*
 * Tracks which tree items are expanded and inserts or removes their children as adapter rows.
 * expand adds each child directly after its parent's position and returns the last position it
 * filled, which lets recursive and consecutive calls chain. collapse removes descendants depth
 * first and then drops the item from the expanded list.
 */
package com.lanvolia.core.ui;

import com.lanvolia.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class BordaRecyclerViewHolderExpander<T extends BordaRecyclerViewHolderExpanderItem> {
    private BordaRecyclerAdapter<T> adapter;
    private ArrayList<T> expandedItemList;

    public BordaRecyclerViewHolderExpander(BordaRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public boolean isExpanded(T item) {
        // The list is created lazily on the first expand, so null means that nothing has been
        // expanded yet.
        return expandedItemList != null ? expandedItemList.contains(item) : false;
    }

    public int expand(T item, int position) {
        return expand(item, position, false);
    }

    /**
     * Example: an item at position 3 with two leaf children places them at positions 4 and 5, and
     * the call returns 5.
     */
    public int expand(T item, int position, boolean recursive) {
        int childExpandIndex = item.getExpandIndex() + 1;

        List<T> itemList = ListUtil.cast(item.getChildItemList());
        for(T i : itemList) {
            i.setExpandIndex(childExpandIndex);
            adapter.addItem(++position, i);

            if(recursive) {
                position = expand(i, position, true);
            }
        }

        if(expandedItemList == null)
            expandedItemList = new ArrayList<>();
        expandedItemList.add(item);

        return position;
    }

    public void expandAll() {
        int index = -1;
        List<T> itemList = new ArrayList<T>(adapter.getItems());
        // The loop runs over a copy because expand inserts into the adapter. Each call starts one
        // past the last row filled by the previous item, so its children land directly below it.
        for(T item : itemList)
            index = expand(item, ++index, true);
    }

    public void collapse(T item) {
        if (item.hasChildItems()) {
            List<T> children = ListUtil.cast(item.getChildItemList());

            // Children are collapsed first, so grandchild rows are removed before their parents'
            // rows.
            for(T i : children)
                collapse(i);

            adapter.removeItems(children);
        }

        if(expandedItemList != null)
            expandedItemList.remove(item);
    }

    public void collapseAll() {
        if(expandedItemList != null) {
            // The loop runs over a copy because collapse removes entries from expandedItemList
            // while it iterates.
            List<T> itemList = new ArrayList<>(expandedItemList);
            for(T item : itemList)
                collapse(item);
        }
    }
}
