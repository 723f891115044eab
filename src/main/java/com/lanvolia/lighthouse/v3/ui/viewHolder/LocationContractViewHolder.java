/*
 * Displays a LocationContract as a code plus a name. The constructor caches both text views, and
 * onBindItem chooses which name to show.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.LocationContract;

public class LocationContractViewHolder extends BordaRecyclerViewHolder<LocationContract> {
    private BordaTextView textViewLocationCode;
    private BordaTextView textViewLocationName;

    public LocationContractViewHolder(View itemView) {
        super(itemView);
        textViewLocationCode = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_location_contract_location_code_text);
        textViewLocationName = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_location_contract_location_name_text);
    }

    @Override
    protected void onBindItem(LocationContract locationContract) {
        // fullName is preferred; when StringUtil reports it null or empty, the name field is used
        // instead. For example, fullName "" with name "A1" shows "A1".
        String locationName = locationContract.fullName;

        if (StringUtil.isNullOrEmpty(locationName))
            locationName = locationContract.name;

        textViewLocationCode.setText(locationContract.code);
        textViewLocationName.setText(locationName);
    }
}
