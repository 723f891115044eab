/*
 * Spinner that picks from a list shown in a dialog built by the subclass. setItemList builds a new
 * dialog and registers this spinner as its select listener, which forwards the chosen item to
 * setSelectedItem. Until setItemList is called, or after resetItemList, getDialog returns null and
 * a touch shows nothing.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public abstract class BordaSpinnerList<TDialog extends BordaSpinnerListDialog> extends BordaSpinnerDialog<TDialog>
        implements BordaSpinnerListDialog.SpinnerDialogItemSelectListener {

    private TDialog dialog;

    public BordaSpinnerList(Context context) {
        super(context);
    }
    public BordaSpinnerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BordaSpinnerList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract TDialog createListDialog(List itemList);

    @Override
    protected TDialog getDialog() {
        return dialog;
    }

    @Override
    public void onItemSelected(BordaSpinnerItem item) {
        BordaSpinnerList.this.setSelectedItem(item);
    }

    public void resetItemList() {
        dialog = null;
        // This also clears the selection and fires the clear listener.
        clearSelectedItem();
    }

    public void setItemList(List itemList) {
        dialog = createListDialog(itemList);
        dialog.setItemSelectListener(this);
    }
}
