/*
 * Adds the selection flag to binding: the final onBindItem(T) reads getSelected and passes it to
 * the subclass's two-argument onBindItem.
 */
package com.lanvolia.lighthouse.v3.ui;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;

public abstract class BordaRecyclerViewHolderSelectable<T extends BordaRecyclerItemSelectable> extends BordaRecyclerViewHolder<T> {

    public BordaRecyclerViewHolderSelectable(View itemView) {
        super(itemView);
    }

    protected abstract void onBindItem(T item, boolean isSelected);

    @Override
    protected final void onBindItem(T item) {
        onBindItem(item, item.getSelected());
    }

}
