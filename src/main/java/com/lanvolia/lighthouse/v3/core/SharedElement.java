package com.lanvolia.lighthouse.v3.core;

import android.view.View;

/**
 * A view and its transition name, shared between the old and the new fragment of a transaction.
 */
public class SharedElement {

    private final String name;
    private final View view;

    public SharedElement(String name, View view) {
        this.name = name;
        this.view = view;
    }

    public String getName() {
        return name;
    }

    public View getView() {
        return view;
    }
}
