/*
 * Picker dialog that lists ParameterContract items. newInstance stores the list in the fragment
 * arguments, and getItemList reads it back. createAdapter builds a recycler adapter whose rows use
 * ParameterContractSpinnerViewHolder and whose clicks call setSelectedItem.
 */
package com.lanvolia.lighthouse.v3.ui.spinner;

import android.os.Bundle;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaSpinnerListDialog;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.ui.viewHolder.ParameterContractSpinnerViewHolder;

import java.io.Serializable;
import java.util.List;

public class ParameterSpinnerDialog extends BordaSpinnerListDialog {

    private static final String KEY_ITEMS = "key_items";

    /**
     * The list is cast to Serializable for the Bundle, so it must be a serializable implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static ParameterSpinnerDialog newInstance(List<ParameterContract> itemList) {
        Bundle bundle = new Bundle();
        ParameterSpinnerDialog searchableListDialog = new ParameterSpinnerDialog();
        bundle.putSerializable(KEY_ITEMS, (Serializable) itemList);
        searchableListDialog.setArguments(bundle);
        return searchableListDialog;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.spinner_v3_parameter_contract;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.spinner_v3_parameter_contract_recycler_view;
    }

    /**
     * This relies on the arguments set in newInstance; a dialog built without newInstance has
     * none, and getArguments returns null.
     */
    @Override
    protected List getItemList() {
        return (List) getArguments().getSerializable(KEY_ITEMS);
    }

    @Override
    protected BordaRecyclerAdapter createAdapter(List itemList) {
        return new BordaRecyclerAdapter<ParameterContract>(itemList) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_spinner_item_parameter_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<ParameterContract> createHolder(View itemView, int itemType) {
                // The enclosing dialog's context is passed to each row's view holder.
                return new ParameterContractSpinnerViewHolder(ParameterSpinnerDialog.this.getContext(), itemView);
            }

            @Override
            protected void onItemClick(ParameterContract item, View view, int position) {
                setSelectedItem(item);
            }
        };
    }

    @Override
    protected void initializeView(View view) {

    }
}
