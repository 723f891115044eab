/*
 * Base for view pagers whose pages are inflated layouts. Subclasses supply the layout and fill
 * each page, while the adapter adds the view to the pager and removes it when the pager drops that
 * page.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a private copy of the items. Each page inflates getItemLayoutResourceId()
 * and is filled by bindView.
 */
public abstract class BordaPagerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final List<T> itemList;

    protected abstract int getItemLayoutResourceId();

    protected abstract void bindView(View itemView, T item);

    public BordaPagerAdapter(Context context, List<T> itemList) {
        this.context = context;
        // The copy fixes the page count, so later changes to the caller's list do not reach the
        // pager.
        this.itemList = new ArrayList<>(itemList);
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check
        // matches the two.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching (false), because addView below attaches it once it has been
        // bound.
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutResourceId(), container, false);
        bindView(itemView, itemList.get(position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back here is the view that instantiateItem added.
        container.removeView((View) object);
    }

}
