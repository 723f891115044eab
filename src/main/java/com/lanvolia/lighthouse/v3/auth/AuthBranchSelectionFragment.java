/*
 * Shows a list of branches handed in at creation and reports a tapped branch to its controller.
 * newInstance stores the list in the fragment arguments, and createAdapter reads it back to build
 * the adapter, so the list survives the fragment being recreated from its arguments.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.os.Bundle;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseRecyclerFragment;
import com.lanvolia.lighthouse.v3.entity.Branch;
import com.lanvolia.lighthouse.v3.ui.viewHolder.BranchViewHolder;

import java.io.Serializable;
import java.util.List;

public class AuthBranchSelectionFragment extends BaseRecyclerFragment<Branch, AuthBranchSelectionController> {

    private static final String KEY_BRANCHES = "key_branches";

    public static AuthBranchSelectionFragment newInstance(List<Branch> branches) {
        Bundle arguments = new Bundle();

        AuthBranchSelectionFragment fragment = new AuthBranchSelectionFragment();

        // The cast requires a list whose runtime class implements Serializable; any other list
        // throws ClassCastException here.
        arguments.putSerializable(KEY_BRANCHES, (Serializable) branches);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_auth_branch_selection;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.auth_select_branch;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BordaRecyclerAdapter<Branch> createAdapter() {
        Bundle arguments = getArguments();

        List<Branch> list = (List<Branch>) arguments.getSerializable(KEY_BRANCHES);

        return new BordaRecyclerAdapter<Branch>(list) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.layout_v3_entity_branch;
            }

            @Override
            protected BordaRecyclerViewHolder<Branch> createHolder(View view, int viewType) {
                return new BranchViewHolder(view);
            }

            @Override
            protected void onItemClick(Branch item, View view, int position) {
                // A tap hands the item to the controller; AuthActivity's implementation stores it
                // and sends the set-current-branch request.
                getController().onBranchSelected(item);
            }
        };
    }
}
