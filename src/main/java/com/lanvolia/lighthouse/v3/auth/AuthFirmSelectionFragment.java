/*
 * Lists the firms passed to newInstance and reports a tapped firm to its controller. The list
 * travels in the fragment arguments under KEY_FIRMS and is read back when createAdapter builds the
 * adapter.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.os.Bundle;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseRecyclerFragment;
import com.lanvolia.lighthouse.v3.entity.Firm;
import com.lanvolia.lighthouse.v3.ui.viewHolder.FirmContractViewHolder;

import java.io.Serializable;
import java.util.List;

public class AuthFirmSelectionFragment extends BaseRecyclerFragment<Firm, AuthFirmSelectionController> {

    private static final String KEY_FIRMS = "key_firms";

    public static AuthFirmSelectionFragment newInstance(List<Firm> firms) {
        Bundle arguments = new Bundle();

        AuthFirmSelectionFragment fragment = new AuthFirmSelectionFragment();

        // The cast requires a list whose runtime class implements Serializable; any other list
        // throws ClassCastException here.
        arguments.putSerializable(KEY_FIRMS, (Serializable) firms);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BordaRecyclerAdapter<Firm> createAdapter() {
        Bundle arguments = getArguments();

        final List<Firm> list = (List<Firm>) arguments.getSerializable(KEY_FIRMS);

        return new BordaRecyclerAdapter<Firm>(list) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.layout_v3_entity_firm;
            }

            @Override
            protected BordaRecyclerViewHolder<Firm> createHolder(View view, int i) {
                return new FirmContractViewHolder(view);
            }

            @Override
            protected void onItemClick(Firm item, View view, int position) {
                // AuthActivity's onFirmSelected then stops on a firm with no branches, selects a
                // sole branch itself, or opens the branch list.
                getController().onFirmSelected(item);
            }
        };
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_auth_firm_selection;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.auth_select_firm;
    }
}
