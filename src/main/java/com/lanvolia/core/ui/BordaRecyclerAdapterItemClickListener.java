/*
 * Callback for row taps and long presses, given the adapter position.
 */
package com.lanvolia.core.ui;

import android.view.View;

public interface BordaRecyclerAdapterItemClickListener<T> {
    void onItemClick(View view, int itemPosition);
    boolean onItemLongClick(View view, int itemPosition);
}
