/*
 * Wraps a FloatLabel input so its text can be read trimmed or raw, set, and enabled through the
 * inner EditText, and lets registered listeners learn when the view's visibility actually changes.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.iangclifton.android.floatlabel.FloatLabel;

import java.util.ArrayList;
import java.util.List;

public class BordaFloatEditText extends FloatLabel {

    public interface VisibilityChangedListener {
        void onVisibilityChanged(int oldValue, int newValue);
    }

    public List<VisibilityChangedListener> visibilityChangedListenerList = new ArrayList<>();

    public BordaFloatEditText(Context context) {
        super(context);
    }

    public BordaFloatEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BordaFloatEditText(Context context, AttributeSet attributeSet, int theme) {
        super(context, attributeSet, theme);
    }

    /**
     * Trims by default; getText(false) keeps leading and trailing whitespace.
     */
    public final String getText() {
        return getText(true);
    }

    public final String getText(boolean trim) {
        String text = getEditText().getText().toString();
        if (trim) {
            text = text.trim();
        }
        return text;
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner EditText is enabled or disabled; the container's own enabled state is
        // left unchanged.
        getEditText().setEnabled(enabled);
    }

    @Override
    public void setVisibility(int visibility) {
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);

        // Listeners run after the new visibility is applied and only on a real change, in the
        // order they were added; setting VISIBLE twice in a row notifies once.
        if (oldVisibility != visibility) {
            for (VisibilityChangedListener listener : visibilityChangedListenerList) {
                listener.onVisibilityChanged(oldVisibility, visibility);
            }
        }
    }

    public void addOnVisibilityChangedListener(VisibilityChangedListener visibilityChangedListener) {
        visibilityChangedListenerList.add(visibilityChangedListener);
    }

}
