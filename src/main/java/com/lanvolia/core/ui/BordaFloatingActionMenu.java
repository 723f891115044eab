/*
 * A FloatingActionMenu subclass with no behavior of its own; each constructor hands its arguments
 * to the library menu unchanged.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.github.clans.fab.FloatingActionMenu;

public class BordaFloatingActionMenu extends FloatingActionMenu {

    public BordaFloatingActionMenu(Context context) {
        super(context);
    }

    public BordaFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BordaFloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
