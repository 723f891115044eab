/*
 * Keeps one ContextItem per concrete class and loads, saves or clears them together through a
 * shared Android Context. load reads the items only on its first call; save and clear touch every
 * attached item each time, and clear writes the reset values straight back through save.
 */
package com.lanvolia.core.util.context;

import android.content.Context;

import java.util.HashMap;

public abstract class ContextContainer {
    private boolean loaded = false;
    private HashMap<Class, ContextItem> contextItemHashMap = new HashMap<>();

    public void attach(ContextItem contextItem) {
        // The key is the item's runtime class, so attaching a second item of the same class
        // replaces the first one.
        contextItemHashMap.put(contextItem.getClass(), contextItem);
    }

    public void load(Context context) {
        // The flag is set after the loop, so later calls do nothing, even for items attached after
        // the first load.
        if (!loaded) {
            for (ContextItem contextItem : contextItemHashMap.values()) {
                contextItem.load(context);
            }
            loaded = true;
        }
    }

    public void save(Context context)
    {
        for (ContextItem contextItem : contextItemHashMap.values()) {
            contextItem.save(context);
        }
    }

    public void clear(Context context) {
        clear(context, false);
    }

    public void clear(Context context, boolean clearSessionIndependentItems) {
        // Session independent items are kept unless explicitly requested
        for (ContextItem contextItem : contextItemHashMap.values()) {
            if (clearSessionIndependentItems || !contextItem.isSessionIndependent()) {
                contextItem.clear();
            }
        }
        save(context);
    }

    /**
     * Returns null when no item of exactly this class is attached; a superclass or interface type
     * does not find subclass items.
     */
    @SuppressWarnings("unchecked")
    public <T extends ContextItem> T get(Class<T> type) {
        return (T)contextItemHashMap.get(type);
    }
}
