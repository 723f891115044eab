package com.lanvolia.core.ui.behaviour;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolia.core.ui.BordaFloatingActionMenu;

/**
 * Behaviour of floating action menu component that maintains its {@link BordaFloatingActionMenu#getTranslationY()} so that
 * its appearance area does not intrude with the Snackbar component's appearance area
 **/
public class SnackbarAwareFloatingActionMenuBehaviour extends CoordinatorLayout.Behavior<BordaFloatingActionMenu> {

    /**
     * Constructs behavior respect to the {@link BordaFloatingActionMenu}
     *
     * @param context the application {@link Context}
     * @param attrs declared XML attributes
     **/
    public SnackbarAwareFloatingActionMenuBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BordaFloatingActionMenu child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BordaFloatingActionMenu child, View dependency) {
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

}
