/*
 * Base row holder that keeps the bound item and forwards taps and long presses on its row to a
 * listener, together with the adapter position. bindItem stores the item and then calls the
 * subclass's onBindItem. setItemClickListener must be called before any click arrives, because
 * onClick and onLongClick call the listener directly.
 */
package com.lanvolia.core.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BordaRecyclerViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    protected abstract void onBindItem(T item);

    private T item;
    private BordaRecyclerAdapterItemClickListener<T> clickListener;

    public BordaRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Overridable hook that lets subclasses attach the listeners to a different view, or to fewer
     * views.
     */
    protected void setViewClickListener(View itemView) {
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    protected String getString(@StringRes int id) {
        return itemView.getContext().getString(id);
    }

    protected Drawable getDrawable(@DrawableRes int id) {
        Drawable drawable;

        // The getDrawable overload that takes a theme exists only from Lollipop onward, so older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            drawable = itemView.getResources().getDrawable(id);
        else
            drawable = itemView.getResources().getDrawable(id, null);

        return drawable;
    }

    protected T getItem() {
        return item;
    }

    public BordaRecyclerViewHolder<T> setItemClickListener(
            BordaRecyclerAdapterItemClickListener<T> listener) {
        clickListener = listener;
        // The listeners are attached only here, so a holder that never receives a listener gets no
        // clicks.
        setViewClickListener(itemView);
        return this;
    }

    public void bindItem(T item) {
        this.item = item;
        onBindItem(item);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being removed
        // or while adapter changes are still pending, so listeners should check for it.
        clickListener.onItemClick(view, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        return clickListener.onItemLongClick(view, getAdapterPosition());
    }
}
