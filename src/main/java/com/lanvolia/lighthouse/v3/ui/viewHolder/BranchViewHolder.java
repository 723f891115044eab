/*
 * Shows one Branch as a row: the constructor finds the name text view once, and onBindItem copies
 * the branch's name into it on each bind.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.entity.Branch;

public class BranchViewHolder extends BordaRecyclerViewHolder<Branch> {

    private BordaTextView textViewBranchName;

    public BranchViewHolder(View itemView) {
        super(itemView);

        textViewBranchName = (BordaTextView) itemView.findViewById(R.id.layout_v3_entity_branch_name_text);
    }

    @Override
    public void onBindItem(Branch item) {
        textViewBranchName.setText(item.name);
    }
}
