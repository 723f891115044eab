package com.lanvolia.lighthouse.UI.items;

import android.widget.AbsListView;

/**
 * Watches a list while it scrolls and asks for the next page once fewer than visibleThreshold
 * items are left below the visible ones. A new page counts as loaded when the list grows.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {

    private final int visibleThreshold;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            loading = true;
            onLoadMore(currentPage + 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called when the next page is wanted; the messages shown here are all held in memory already,
     * so there is nothing more to load.
     */
    protected void onLoadMore(int page) {
    }
}
