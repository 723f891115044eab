/*
 * A Button with one extra boolean, isDefault, exposed through a getter and a setter; this class
 * only stores the flag, and any effect depends on code that reads it.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BordaButton extends Button {

    private boolean isDefault;

    public BordaButton(Context context) {
        super(context);
    }

    public BordaButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BordaButton(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

}
