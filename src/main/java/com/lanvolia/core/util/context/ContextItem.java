/*
 * Each subclass supplies a preference key, a default value, accessors and its class. load reads
 * the stored object through PreferenceUtil with createItem() as the fallback, save writes
 * getItem() back, and clear resets the value in memory only.
 */
package com.lanvolia.core.util.context;

import android.content.Context;

import com.lanvolia.core.util.PreferenceUtil;

public abstract class ContextItem<T> {
    public void load(Context context) {
        setItem(PreferenceUtil.getObject(context, getPreferenceKey(), getItemClass(),
                createItem()));
    }

    public void save(Context context) {
        PreferenceUtil.setObject(context, getPreferenceKey(), getItem());
    }

    public void clear() {
        setItem(createItem());
    }

    /**
     * Returning true keeps the item through ContextContainer.clear(context) unless that call's
     * flag asks for everything.
     */
    public boolean isSessionIndependent() {
        return false;
    }

    protected abstract String getPreferenceKey();
    protected abstract T createItem();
    protected abstract T getItem();
    protected abstract void setItem(T value);
    protected abstract Class<T> getItemClass();
}
