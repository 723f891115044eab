/*
 * Text field that acts as a spinner. It holds one selected item, shows that item's text, and
 * displays a clear icon at its right end while something is selected. Every touch on the inner
 * edit text is consumed. A lift inside the icon area clears the selection; a lift elsewhere either
 * requests focus or calls onSpinnerTouch, which subclasses override to open a chooser. The
 * selection and the preselected text survive instance state save and restore through a Bundle, so
 * selected items must be Serializable.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvolia.core.util.StringUtil;

public class BordaSpinner extends BordaFloatEditText implements View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * Bundle keys for saved state; the superclass state is nested under its own key.
     */
    private static final String KEY_SELECTED_ITEM = "key_selected_item";
    private static final String KEY_PRESELECTED_TEXT = "key_preselected_text";
    private static final String KEY_SUPER_STATE = "key_super_state";

    private BordaSpinnerItem selectedItem;
    private SpinnerOnItemSelectListener spinnerOnItemSelectListener;
    private SpinnerOnSelectionClearListener spinnerOnSelectionClearListener;
    /**
     * Shown as the text only while no item is selected, but always kept so that it can be saved
     * and restored.
     */
    private String preselectedText;
    private SpinnerOnTouchListener spinnerOnTouchListener;
    private Drawable drawableClear;

    public interface SpinnerOnTouchListener {
        void onSpinnerTouch();
    }

    public interface SpinnerOnItemSelectListener {
        void onItemSelected(BordaSpinnerItem selectedItem);
    }

    public interface SpinnerOnSelectionClearListener {
        void onSpinnerSelectionCleared();
    }

    public BordaSpinner(Context context) {
        super(context);
        init(context);
    }
    public BordaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public BordaSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean isClearTouch(View touchedView, MotionEvent event) {
        int touchedX = (int)(event.getX());
        int touchedY = (int)(event.getY());
        // The hit box is a right-hand strip the width of the icon plus the right padding, spanning
        // the full height. For example, a width of 300, right padding of 16 and an icon width of
        // 48 give x from 236 to 300.
        int leftXClearThreshold = getWidth() - getPaddingRight() - drawableClear.getIntrinsicWidth();
        int rightXClearThreshold = getWidth();
        int topYClearThreshold = 0;
        int bottomYClearThreshold = getBottom() - getTop();

        return touchedX >= leftXClearThreshold && touchedX <= rightXClearThreshold &&
                touchedY >= topYClearThreshold && touchedY <= bottomYClearThreshold;
    }

    private void setClearDrawable(boolean setDrawable) {
        if (!setDrawable) {
            // Passing all nulls removes every compound drawable, including any on the other sides.
            getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, drawableClear, null);
        }
    }

    /**
     * Every constructor calls this after the super constructor, so overrides run before the
     * subclass's own field initializers. Overrides must call super, because this is where the
     * touch and focus listeners are wired.
     */
    @CallSuper
    protected void init(Context context) {
        getEditText().setOnTouchListener(this);
        getEditText().setOnFocusChangeListener(this);

        drawableClear = getResources().getDrawable(R.drawable.ic_clear_black_24dp);
        drawableClear.setBounds(
                0,
                0,
                drawableClear.getIntrinsicWidth(),
                drawableClear.getIntrinsicHeight());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putSerializable(KEY_SELECTED_ITEM, selectedItem);
        state.putSerializable(KEY_PRESELECTED_TEXT, preselectedText);
        // The base state is nested so that onRestoreInstanceState can hand it back to the
        // superclass unchanged.
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundleState = (Bundle)state;
            Parcelable superState = bundleState.getParcelable(KEY_SUPER_STATE);
            super.onRestoreInstanceState(superState);

            // The selection is restored directly into the field, so the select listener does not
            // fire on restore.
            selectedItem = (BordaSpinnerItem)bundleState.getSerializable(KEY_SELECTED_ITEM);
            preselectedText = bundleState.getString(KEY_PRESELECTED_TEXT);
            // The clear icon is not saved; it is derived again from whether an item was restored.
            setClearDrawable(selectedItem != null);

            // The preselected text is shown only when no item was restored, the same rule that
            // setPreselectedText follows.
            if (selectedItem == null && !StringUtil.isNullOrEmpty(preselectedText)) {
                BordaSpinner.this.setText(preselectedText);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    protected void onSpinnerTouch() {
        if (spinnerOnTouchListener != null) {
            spinnerOnTouchListener.onSpinnerTouch();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger lift acts, so a drag or a cancel selects nothing. Returning true for
        // every event keeps the edit text's own touch handling from running.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            // A lift on the icon clears only while an item is selected, since the icon is shown
            // only then. Otherwise an unfocused field requests focus, and onFocusChange may then
            // call onSpinnerTouch once focus arrives.
            if (selectedItem != null && isClearTouch(view, event)) {
                clearSelectedItem();
            } else if (!getEditText().isFocused()) {
                requestFocus();
            } else {
                onSpinnerTouch();
            }
        }

        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gained before both this view and its edit text are laid out does not open the
        // chooser.
        if (isLaidOut() && getEditText().isLaidOut() && hasFocus) {
            onSpinnerTouch();
        }
    }

    public void setSpinnerOnTouchListener(SpinnerOnTouchListener listener) {
        spinnerOnTouchListener = listener;
    }

    public void setSpinnerOnItemSelectListener(SpinnerOnItemSelectListener listener) {
        spinnerOnItemSelectListener = listener;
    }

    public void setSpinnerOnSelectionClearListener(SpinnerOnSelectionClearListener listener) {
        spinnerOnSelectionClearListener = listener;
    }

    public BordaSpinnerItem getSelectedItem() {
        return selectedItem;
    }

    @CallSuper
    public void setSelectedItem(BordaSpinnerItem item) {
        // item must not be null, because its text is read; clearing goes through clearSelectedItem
        // instead.
        selectedItem = item;
        setText(item.getSpinnerValue());
        setClearDrawable(true);

        // The listener fires on every call, even when the same item is set again.
        if (spinnerOnItemSelectListener != null) {
            spinnerOnItemSelectListener.onItemSelected(item);
        }
    }

    @CallSuper
    public void setPreselectedText(String text) {
        preselectedText = text;

        // The text is stored even while an item is selected, so that it can be saved and restored.
        if (selectedItem == null) {
            setText(text);
        }
    }

    @CallSuper
    public void clearSelectedItem() {
        selectedItem = null;
        setClearDrawable(false);
        // The text is emptied and not reset to the preselected text.
        setText("");

        if (spinnerOnSelectionClearListener != null) {
            spinnerOnSelectionClearListener.onSpinnerSelectionCleared();
        }
    }
}
