/*
 * RecyclerView that by default wraps the adapter it receives in the gmariotti alpha animator. It
 * keeps the unwrapped adapter so that callers can get their own adapter back, typed.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

public class BordaRecyclerView extends RecyclerView {
    private Adapter bordaAdapter;

    public BordaRecyclerView(Context context) {
        super(context);
    }
    public BordaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public BordaRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Unchecked cast of the unwrapped adapter. It returns null before any adapter is set, and it
     * throws ClassCastException if the adapter is not a BordaRecyclerAdapter.
     */
    public <T> BordaRecyclerAdapter<T> getBordaAdapter() {
        return (BordaRecyclerAdapter<T>) bordaAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, true);
    }

    public void setAdapter(Adapter adapter, boolean animate) {
        // The adapter is stored before it is wrapped, so getBordaAdapter returns the caller's
        // adapter and not the animator wrapper.
        this.bordaAdapter = adapter;

        if (animate == true && adapter != null)
            adapter = new AlphaAnimatorAdapter<>(adapter, this);

        super.setAdapter(adapter);
    }
}
