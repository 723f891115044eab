/*
 * Renders a Firm as a row holding only its name: the text view is found once in the constructor
 * and filled from firm.name on each bind.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.entity.Firm;

public class FirmContractViewHolder extends BordaRecyclerViewHolder<Firm> {
    private TextView textView;

    public FirmContractViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.layout_v3_entity_firm_name_text);
    }

    @Override
    protected void onBindItem(Firm firm) {
        textView.setText(firm.name);
    }
}
