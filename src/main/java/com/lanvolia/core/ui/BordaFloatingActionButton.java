/*
 * A floating action button whose intended visibility is held in a shown flag: show and hide set
 * the flag, and setVisibility turns any request for VISIBLE into INVISIBLE while the flag is
 * false. The flag is saved and restored with the instance state, so a restored button keeps its
 * shown or hidden intent. create builds a configured button from a layout resource.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;

public class BordaFloatingActionButton extends FloatingActionButton {

    private static final String KEY_PARENT = "key_parent";
    private static final String KEY_SHOWN = "key_shown";

    /**
     * True after show and until hide, or as restored; it is what lets a VISIBLE request through
     * setVisibility.
     */
    private boolean shown;

    public static BordaFloatingActionButton create(Context context, LayoutInflater inflater, int layoutResourceId, int iconResourceId, int labelResourceId, View.OnClickListener onClickListener) {
        // Inflated without a parent, so the layout's root must be a BordaFloatingActionButton or
        // the cast throws, and layout params from the root tag are not applied.
        BordaFloatingActionButton floatingActionButton = (BordaFloatingActionButton) inflater.inflate(layoutResourceId, null);
        floatingActionButton.setImageResource(iconResourceId);
        floatingActionButton.setLabelText(context.getString(labelResourceId));
        floatingActionButton.setOnClickListener(onClickListener);
        return floatingActionButton;
    }

    public BordaFloatingActionButton(Context context) {
        super(context);
    }

    public BordaFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BordaFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BordaFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parent = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOWN, shown);
        bundle.putParcelable(KEY_PARENT, parent);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            shown = bundle.getBoolean(KEY_SHOWN);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_PARENT));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Before show, setVisibility(VISIBLE) leaves the button INVISIBLE; GONE and INVISIBLE pass
        // through unchanged.
        if (visibility == View.VISIBLE && !shown) {
            visibility = View.INVISIBLE;
        }
        super.setVisibility(visibility);
    }

    @Override
    public void show(boolean animate) {
        // Set before the visibility check so any setVisibility(VISIBLE) made while showing is not
        // turned back to INVISIBLE. A GONE button is not animated in, but the flag still changes.
        shown = true;
        // Don't show if already showing
        if (getVisibility() == View.INVISIBLE) {
            super.show(animate);
        }
    }

    @Override
    public void hide(boolean animate) {
        // Cleared even when nothing is animated, so a later VISIBLE request stays INVISIBLE.
        shown = false;
        // Don't hide if already hidden
        if (getVisibility() == View.VISIBLE) {
            super.hide(animate);
        }
    }

}
