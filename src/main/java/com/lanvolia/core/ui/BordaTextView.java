/*
 * A TextView subclass that adds no behaviour; its three constructors forward to TextView so it can
 * be created in code, inflated from XML, or inflated with a default style.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView for layouts and view holders.
 */
public class BordaTextView extends TextView {

    public BordaTextView(Context context) {
        super(context);
    }

    public BordaTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BordaTextView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

}
