/*
 * Spinner base whose touch opens a support DialogFragment supplied by the subclass. At init it
 * finds the hosting AppCompatActivity by unwrapping context wrappers, and showDialog shows the
 * dialog through that activity's fragment manager.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;

public abstract class BordaSpinnerDialog<TDialog extends DialogFragment> extends BordaSpinner {
    private AppCompatActivity activity;

    public BordaSpinnerDialog(Context context) {
        super(context);
    }
    public BordaSpinnerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BordaSpinnerDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it finds an AppCompatActivity. It
     * returns null for any other kind of context, such as an application context.
     */
    private AppCompatActivity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity)context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }

    @Override
    protected void init(final Context context) {
        super.init(context);

        activity = findActivity(context);
    }

    protected abstract TDialog getDialog();

    @Override
    protected void onSpinnerTouch() {
        showDialog();
    }

    public void showDialog() {
        TDialog dialog = getDialog();

        // The isAdded check keeps a second tap from showing the same fragment again while it is
        // already up.
        if (dialog != null && !dialog.isAdded()) {
            // Needs a non-null activity. The view id tag keeps dialogs of several spinners apart, and
            // lets a dialog rebuilt with a recreated activity find its spinner again.
            dialog.show(activity.getSupportFragmentManager(), Integer.toString(this.getId()));
        }
    }
}
