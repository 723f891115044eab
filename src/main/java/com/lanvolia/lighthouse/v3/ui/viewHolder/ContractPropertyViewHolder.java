/*
 * Binds a ContractProperty to a row with a localized title, a raw value, an optional change-status
 * button and a divider. The constructor looks up the four views once. onBindItem fills both texts
 * and then sets both visibilities on every bind.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.ContractProperty;

public class ContractPropertyViewHolder extends BordaRecyclerViewHolder<ContractProperty> {
    private BordaTextView textViewTitle;
    private BordaTextView textViewValue;
    private RelativeLayout relativeLayoutChangeStatus;
    private View viewDivider;

    public ContractPropertyViewHolder(View itemView) {
        super(itemView);

        textViewTitle = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_contract_property_title);
        textViewValue = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_contract_property_value);
        relativeLayoutChangeStatus = (RelativeLayout) itemView.findViewById(R.id.view_holder_v3_contract_property_change_status_button);
        viewDivider = itemView.findViewById(R.id.view_holder_v3_contract_property_divider);
    }

    @Override
    protected void onBindItem(ContractProperty contractProperty) {
        textViewValue.setText(contractProperty.value);
        // The title is stored as a string resource id and resolved here, while the value is
        // already text.
        textViewTitle.setText(getString(contractProperty.titleStringResourceId));

        // Each branch sets visibility explicitly, so a recycled row never keeps the button state
        // from its previous item.
        if (contractProperty.isStatusParameter) {
            relativeLayoutChangeStatus.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutChangeStatus.setVisibility(View.GONE);
        }

        // Rows whose title is the R.string.space resource get no divider; every other title shows
        // one.
        if (contractProperty.titleStringResourceId != R.string.space) {
            viewDivider.setVisibility(View.VISIBLE);
        } else {
            viewDivider.setVisibility(View.GONE);
        }
    }
}
