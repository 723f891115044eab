/*
 * Adapter base for tree-shaped lists: it builds one expander at construction and passes it to each
 * holder created through createHolder, so those rows share a single record of expanded items.
 * Subclasses supply both the expander and the holder type.
 */
package com.lanvolia.core.ui;

import android.view.View;

import java.util.List;

public abstract class BordaRecyclerAdapterExpandable<T extends BordaRecyclerViewHolderExpanderItem>
        extends BordaRecyclerAdapter<T> {
    private BordaRecyclerViewHolderExpander<T> expander;

    public BordaRecyclerAdapterExpandable(List itemList) {
        super(itemList);

        // createExpander runs inside the constructor, before subclass field initializers have run,
        // so an override must not depend on the subclass's own fields.
        expander = createExpander();
    }

    protected BordaRecyclerViewHolder<T> createHolder(View view, int viewType) {
        return createExpandableHolder(view, viewType, expander);
    }

    protected abstract BordaRecyclerViewHolderExpandable<T> createExpandableHolder(
            View view, int viewType, BordaRecyclerViewHolderExpander<T> expander);

    protected abstract BordaRecyclerViewHolderExpander<T> createExpander();

    @Override
    public void updateItems(List<T> itemList) {
        // Collapsing first removes the child rows and empties the expanded record, so no item from
        // the old list stays marked as expanded.
        expander.collapseAll();

        super.updateItems(itemList);
    }

    public void expandAll() {
        expander.expandAll();
    }
}
