package com.lanvolia.lighthouse.v3.core;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;

/**
 * Base class that provides the mechanism to retrieve and manipulate a list of items in a fragment.
 * All item list fragment classes should extends this.
 */
@SuppressWarnings("unused")
public abstract class BaseRecyclerFragment<TItem, TController extends BaseController> extends BaseFragment<TController> {

    /**
     * Sentinel for "no string resource". Overrides return it to leave the title or the empty text
     * hidden.
     */
    private final static int NO_TEXT = -1;

    private BordaRecyclerAdapter<TItem> adapter;

    @BindView(R.id.fragment_base_recycler_title_text)
    protected BordaTextView textViewTitle;
    @BindView(R.id.fragment_base_recycler_no_data_text)
    protected BordaTextView textViewEmpty;
    @BindView(R.id.fragment_base_recycler_item_recycler)
    protected BordaRecyclerView recyclerViewItems;
    @BindView(R.id.fragment_base_recycler_dividier)
    protected View viewDivider;

    /**
     * Re-checks the empty text on a change, an insertion or a removal, the events that can change
     * the item count.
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
     * Hides the message first, so it disappears once items arrive. It is shown again only for zero
     * items with a no-data resource.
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
     * This base has no pull-to-refresh layout to configure.
     */
    @Override
    @CallSuper
    protected void initializeView() {

        int titleTextId = getTitleResourceId();
        int emptyTextId = getNoDataTextResourceId();

        this.adapter = createAdapter();

        recyclerViewItems.setLayoutManager(getLayoutManager());
        recyclerViewItems.setAdapter(adapter);

        // The divider is shown only together with the title, so a fragment without a title has
        // neither.
        if (titleTextId != NO_TEXT) {
            viewDivider.setVisibility(View.VISIBLE);
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(getString(titleTextId));
        }

        // Registering only when a no-data text exists means the empty text never appears
        // otherwise. The direct call covers an adapter that starts empty.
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
        // Falls back to the recycler view's current adapter, cast to BordaRecyclerAdapter<TItem>.
        // Returns null when the views are not bound.
        if (adapter == null && recyclerViewItems != null) {
            adapter = (BordaRecyclerAdapter<TItem>) recyclerViewItems.getAdapter();
        }
        return adapter;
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
     * Jumps straight to the first item without a smooth scroll.
     */
    protected void scrollToTop() {
        scrollToPosition(0);
    }

    protected void scrollToPosition(int position) {
        recyclerViewItems.scrollToPosition(position);
    }
}
