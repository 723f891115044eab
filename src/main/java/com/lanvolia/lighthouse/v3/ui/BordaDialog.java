/*
 * Binds the shared core dialog to this app's layout. Each override returns either the layout or
 * the view id inside it for the title, the message, or one of the two buttons.
 */
package com.lanvolia.lighthouse.v3.ui;

import android.content.Context;

import com.lanvolia.lighthouse.R;

public class BordaDialog extends com.lanvolia.core.ui.BordaDialog {

    public BordaDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_v3_borda_dialog;
    }

    @Override
    protected int getTitleTextId() {
        return R.id.layout_v3_borda_dialog_title_text;
    }

    @Override
    protected int getMessageTextId() {
        return R.id.layout_v3_borda_dialog_message_text;
    }

    @Override
    protected int getPositiveButtonId() {
        return R.id.layout_v3_borda_dialog_positive_button;
    }

    @Override
    protected int getNegativeButtonId() {
        return R.id.layout_v3_borda_dialog_negative_button;
    }

}
