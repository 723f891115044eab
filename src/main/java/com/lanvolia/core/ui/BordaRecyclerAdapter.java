/*
 * Generic RecyclerView adapter over its own list of items: subclasses give one item layout, build
 * a view holder per view type, and handle clicks by item. Holders report clicks with a position,
 * which this class checks against the list before turning it into the item. The add, remove and
 * move helpers change the list and then send the matching RecyclerView notification, which keeps
 * the view in step where direct edits to getItems would not.
 */
package com.lanvolia.core.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BordaRecyclerAdapter<T> extends RecyclerView.Adapter<BordaRecyclerViewHolder<T>> implements BordaRecyclerAdapterItemClickListener<T> {

    private ArrayList<T> itemList;

    protected abstract int getLayoutResourceId();

    protected abstract BordaRecyclerViewHolder<T> createHolder(View view, int viewType);

    protected abstract void onItemClick(T item, View view, int position);

    protected boolean onItemLongClick(T item, View view, int position) {
        return false;
    }

    protected int getItemViewType(T item) {
        return 0;
    }

    /**
     * Copies the references into a new list, so later changes to the caller's list do not reach
     * the adapter.
     */
    public BordaRecyclerAdapter(List<T> itemList) {
        this.itemList = new ArrayList<>(itemList.size());
        for (T item : itemList)
            this.itemList.add(item);
    }

    @Override
    public int getItemViewType(int position) {
        T item = itemList.get(position);
        return getItemViewType(item);
    }

    @Override
    public BordaRecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; viewType only reaches createHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResourceId(), parent, false);
        BordaRecyclerViewHolder<T> holder = createHolder(view, viewType);
        return holder.setItemClickListener(this);
    }

    @Override
    public void onBindViewHolder(BordaRecyclerViewHolder<T> holder, int position) {
        T item = itemList.get(position);
        holder.bindItem(item);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range positions, such as -1, are ignored rather than thrown.
        if (position >= 0 && position < itemList.size()) {
            onItemClick(itemList.get(position), view, position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        if (position < 0 || position >= itemList.size()) {
            return false;
        }
        return onItemLongClick(itemList.get(position), view, position);
    }

    public T removeItem(int position) {
        T model = itemList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void removeItem(T item) {
        // Compares by reference, not equals, and walks backwards so removing an index does not
        // shift the ones still to check; every reference to the same object is removed.
        for (int i = itemList.size() - 1; i >= 0; i--) {
            T model = itemList.get(i);
            if (item == model) {
                removeItem(i);
            }
        }
    }

    public void removeItems(List<T> itemList) {
        for (int i = this.itemList.size() - 1; i >= 0; i--) {
            T model = this.itemList.get(i);
            // Unlike removeItem(T), this matches with equals through List.contains.
            if (itemList.contains(model)) {
                removeItem(i);
            }
        }
    }

    public void addItemToEnd(T item) {
        addItem(itemList.size(), item);
    }

    public void addItem(T item) {
        addItem(0, item);
    }

    /**
     * A position at or past the end appends the item.
     */
    public void addItem(int position, T item) {
        if (position < itemList.size())
            itemList.add(position, item);
        else
            itemList.add(item);
        notifyItemInserted(position);
    }

    public void addOrMoveItem(T item) {
        // Matches with equals, and each equal item found is moved to the top; an item not yet
        // present is inserted at the top instead.
        if (itemList.contains(item)) {
            for (int i = itemList.size() - 1; i >= 0; i--) {
                T model = itemList.get(i);
                if (item.equals(model)) {
                    moveItem(i, 0);
                }
            }
        } else {
            addItem(0, item);
        }
    }

    /**
     * toPosition indexes the list after removal: moving from 1 to 3 in [A, B, C, D] gives [A, C,
     * D, B].
     */
    public void moveItem(int fromPosition, int toPosition) {
        T model = itemList.remove(fromPosition);
        itemList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void updateItems(List<T> itemList) {
        // The contents are copied in, so the adapter keeps its own list even if the caller's list
        // changes later.
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public boolean containsItem(T item) {
        return itemList.contains(item);
    }

    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly sends no notification.
     */
    public List<T> getItems() {
        return itemList;
    }

    /**
     * Matches by reference and refreshes only the first match.
     */
    public void notifyItemChanged(T item) {
        for (int i = 0; i < itemList.size(); i++) {
            if (item == itemList.get(i)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

}
