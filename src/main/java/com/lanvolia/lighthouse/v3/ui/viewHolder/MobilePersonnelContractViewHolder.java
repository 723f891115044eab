/*
 * Shows a MobilePersonnelContract as a single-line row with the person's full name, looking up the
 * text view once and setting it from fullName on every bind.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;

public class MobilePersonnelContractViewHolder extends BordaRecyclerViewHolder<MobilePersonnelContract> {
    private BordaTextView textViewPersonnelName;

    public MobilePersonnelContractViewHolder(View itemView) {
        super(itemView);

        textViewPersonnelName = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_mobile_personnel_contract_name_text);
    }

    @Override
    protected void onBindItem(MobilePersonnelContract mobilePersonnelContract) {
        // No fallback is applied, so whatever fullName holds is shown as is.
        textViewPersonnelName.setText(mobilePersonnelContract.fullName);
    }
}
