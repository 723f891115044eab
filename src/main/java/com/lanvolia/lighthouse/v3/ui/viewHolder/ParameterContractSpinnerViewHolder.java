/*
 * Renders a ParameterContract as a coloured card with its name and a thumbnail icon. The Context
 * passed to the constructor is kept because binding needs it both to resolve the text colour and
 * to hand to PhotoService.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.service.PhotoService;

public class ParameterContractSpinnerViewHolder extends BordaRecyclerViewHolder<ParameterContract> {

    private BordaTextView textViewName;
    private ImageView imageViewIcon;
    private CardView cardView;
    private Context context;

    public ParameterContractSpinnerViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;

        cardView = (CardView) itemView.findViewById(R.id.view_holder_v3_spinner_item_parameter_contract_card);
        imageViewIcon = (ImageView) itemView.findViewById(R.id.view_holder_v3_spinner_item_parameter_contract_icon_image);
        textViewName = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_spinner_item_parameter_contract_name_text);
    }

    @Override
    protected void onBindItem(ParameterContract item) {
        textViewName.setText(item.getParameter());
        // The text colour is resolved by the item with the Context, while the card background is
        // taken straight from the item.
        textViewName.setTextColor(item.getTextColor(context));
        cardView.setCardBackgroundColor(item.getBackgroundColor());
        // Clearing the icon first means a reused view does not show the previous parameter's image
        // before PhotoService sets the new one.
        imageViewIcon.setImageDrawable(null);
        PhotoService.loadFromUrl(context, item.getThumbnailPhotoUrl(), imageViewIcon);
    }
}
