/*
 * Recycler adapter that toggles an item's selection on click and mirrors the selected items into a
 * list supplied by the caller. Subclasses provide only createSelectableViewHolder, because
 * createHolder and onItemClick are final. getSelectedItemList returns that same list instance, so
 * the caller sees changes as they happen.
 */
package com.lanvolia.lighthouse.v3.ui;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;

import java.util.List;

public abstract class BordaRecyclerAdapterSelectable<T extends BordaRecyclerItemSelectable> extends BordaRecyclerAdapter<T> {

    private final List<T> selectedItemList;

    public BordaRecyclerAdapterSelectable(List<T> itemList, List<T> selectedItemList) {
        super(itemList);
        this.selectedItemList = selectedItemList;
    }

    protected abstract BordaRecyclerViewHolderSelectable<T> createSelectableViewHolder(View itemView);

    @Override
    protected final BordaRecyclerViewHolder<T> createHolder(View itemView, int itemType) {
        return createSelectableViewHolder(itemView);
    }

    @Override
    protected final void onItemClick(T item, View view, int position) {
        // The list stays locked while the flag is read and the list is updated, so toggles on this
        // list run one at a time. The contains check keeps an item from being added twice.
        synchronized (selectedItemList) {
            boolean isSelected = item.getSelected();
            if (isSelected) {
                selectedItemList.remove(item);
            } else if (!selectedItemList.contains(item)) {
                selectedItemList.add(item);
            }
            item.setSelected(!isSelected);
        }

        // Rebinding the row lets the view holder draw the new selection state.
        notifyItemChanged(position);
    }

    public List<T> getSelectedItemList() {
        return selectedItemList;
    }

}
