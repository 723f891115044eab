/*
 * Base for title-less dialogs whose layout, title and message text views and positive and negative
 * buttons are chosen by a subclass through resource ids. The constructor inflates the layout and
 * looks up the four views once, and the setters then write into those views rather than into a
 * window title. A button becomes visible when its text and click listener are set.
 */
package com.lanvolia.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public abstract class BordaDialog extends Dialog {

    private BordaTextView textViewTitle;

    private BordaTextView textViewMessage;

    private BordaButton buttonPositive;

    private BordaButton buttonNegative;

    protected abstract int getLayoutResourceId();

    protected abstract int getTitleTextId();

    protected abstract int getMessageTextId();

    protected abstract int getPositiveButtonId();

    protected abstract int getNegativeButtonId();

    /**
     * The abstract id getters are called from inside this constructor, before any subclass field
     * initializers have run, so they must return values that do not rely on subclass instance
     * fields.
     */
    public BordaDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResourceId());

        // Each id must name a view of the cast type in the layout; a wrong type throws
        // ClassCastException here, and a missing id leaves the field null so the matching setter
        // throws later.
        textViewTitle = (BordaTextView) findViewById(getTitleTextId());
        textViewMessage = (BordaTextView) findViewById(getMessageTextId());
        buttonPositive = (BordaButton) findViewById(getPositiveButtonId());
        buttonNegative = (BordaButton) findViewById(getNegativeButtonId());
    }

    private void setButton(BordaButton button, CharSequence text, View.OnClickListener onClickListener) {
        button.setText(text);
        button.setOnClickListener(onClickListener);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        textViewTitle.setText(title);
    }

    @Override
    public void setTitle(int resourceId) {
        textViewTitle.setText(resourceId);
    }

    public void setMessage(CharSequence message) {
        textViewMessage.setText(message);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener onClickListener) {
        setButton(buttonPositive, text, onClickListener);
    }

    public void setNegativeClickListener(CharSequence text, View.OnClickListener onClickListener) {
        setButton(buttonNegative, text, onClickListener);
    }

}
