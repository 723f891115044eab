package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;

import java.util.List;

/**
 * Base class that provides the mechanism to retrieve and manipulate a list of items in a fragment.
 * All item fragment classes should extends this.
 */
@SuppressWarnings("unused")
public abstract class BaseListFragment<TItem, TController extends BaseListController> extends BaseFragment<TController> {

    /**
     * Sentinel meaning "no string resource". An override of either resource-id getter returns it
     * to leave that text view unused.
     */
    private final static int NO_TEXT = -1;

    private BordaRecyclerAdapter<TItem> adapter;

    @BindView(R.id.fragment_v3_base_list_title_text)
    protected BordaTextView textViewTitle;
    @BindView(R.id.fragment_v3_base_list_no_data_text)
    protected BordaTextView textViewEmpty;
    @BindView(R.id.fragment_v3_base_list_item_swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_v3_base_list_item_recycler)
    protected BordaRecyclerView recyclerViewItems;

    /**
     * Re-checks the empty text on a full change, an insertion or a removal, the only events that
     * can change the item count.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkSize();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkSize();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkSize();
        }
    };

    /**
     * Hides the message first, so it disappears once items arrive. It is shown again only when the
     * count is zero and a no-data resource exists.
     */
    private void checkSize() {

        textViewEmpty.setVisibility(View.GONE);

        if (getAdapter().getItemCount() == 0) {

            int textId = getNoDataTextResourceId();
            if (textId != NO_TEXT) {
                textViewEmpty.setText(getString(textId));
                textViewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Subclasses must call super. It creates the adapter that getAdapter() and checkSize() read.
     */
    @Override
    @CallSuper
    protected void initializeView() {

        int titleTextId = getTitleResourceId();
        int emptyTextId = getNoDataTextResourceId();

        this.adapter = createAdapter();

        // Pull-to-refresh stays off until setOnRefreshListener() enables it.
        swipeRefreshLayout.setEnabled(false);
        recyclerViewItems.setLayoutManager(getLayoutManager());
        recyclerViewItems.setAdapter(adapter);

        if (titleTextId != NO_TEXT) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(getString(titleTextId));
        }

        // The observer is registered only when a no-data text exists, so without one the empty
        // text never appears. The direct checkSize() covers an adapter that starts empty, since no
        // change event arrives for it.
        if (emptyTextId != NO_TEXT) {
            adapter.registerAdapterDataObserver(observer);
            checkSize();
        }
    }

    /**
     * Get the resourceId of the title of this fragment.
     *
     * @return Resource Id or -1.
     */
    @StringRes
    protected int getTitleResourceId() {
        return NO_TEXT;
    }

    /**
     * Get the resourceId of the "no data" text to show when the adapter has no items to show.
     *
     * @return Resource Id or -1.
     */
    @StringRes
    protected int getNoDataTextResourceId() {
        return NO_TEXT;
    }

    /**
     * Create an adapter for a list of TItem. Must not be null.
     *
     * @return A list adapter.
     */
    @NonNull
    protected abstract BordaRecyclerAdapter<TItem> createAdapter();

    /**
     * Get the recycler view adapter associated with this fragment.
     *
     * @return The adapter.
     */
    @Nullable
    protected BordaRecyclerAdapter<TItem> getAdapter() {
        // Falls back to the adapter already set on the recycler view. Returns null when the views
        // are not bound.
        if (adapter == null && recyclerViewItems != null) {
            adapter = recyclerViewItems.getBordaAdapter();
        }
        return adapter;
    }

    /**
     * Update the recycler view with a new list of items.
     *
     * @param newItems List of new items.
     */
    protected void updateItemList(List<TItem> newItems) {
        BordaRecyclerAdapter<TItem> adapter = getAdapter();
        // With no adapter the new items are dropped and the refresh indicator is left unchanged.
        if (adapter != null) {
            adapter.updateItems(newItems);
            setRefreshing(false);
        }
    }

    /**
     * Get the {@link RecyclerView.LayoutManager} associated with this fragment.
     *
     * @return Layout manager. Default is a {@link LinearLayoutManager}.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Allows the user to pull to refresh this list of items.
     *
     * @param onRefreshListener Listener to be called when the user pulls the list of items to refresh.
     */
    protected void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // This is the only path that turns pull-to-refresh back on after initializeView() disabled
        // it.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Set the refresh state of this list.
     *
     * @param refreshing Should show loading animation.
     */
    protected void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // The fragment always resumes with the refresh indicator off, whatever its state before
        // pausing.
        setRefreshing(false);
    }
}
