/*
 * Spinner view whose item picker is a ParameterSpinnerDialog. The constructors pass straight to
 * the base class.
 */
package com.lanvolia.lighthouse.v3.ui.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvolia.core.ui.BordaSpinnerList;

import java.util.List;

public class ParameterSpinner extends BordaSpinnerList<ParameterSpinnerDialog> {

    public ParameterSpinner(Context context) {
        super(context);
    }

    public ParameterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParameterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The raw List goes unchecked to newInstance, which expects ParameterContract elements.
     */
    @Override
    protected ParameterSpinnerDialog createListDialog(List items) {
        return ParameterSpinnerDialog.newInstance(items);
    }
}
