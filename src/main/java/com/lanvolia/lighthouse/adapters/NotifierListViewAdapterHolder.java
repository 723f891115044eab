/*
 * Holds the views of one notification title row, which getTitleView fills in and attaches as the
 * row's tag.
 */
package com.lanvolia.lighthouse.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotifierListViewAdapterHolder {
    LinearLayout colorLayout;
    LinearLayout layout;
    ImageView messageTypeImage;
    TextView txtDetail;
    TextView txtHeader;
    TextView txtTime;
}
