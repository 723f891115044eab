/*
 * A CircleImageView subclass that adds no behavior of its own; each constructor passes its
 * arguments straight to the library view.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class BordaCircleImageView extends CircleImageView {

    public BordaCircleImageView(Context context) {
        super(context);
    }

    public BordaCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BordaCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
