package com.lanvolia.core.ui.viewholder;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaSpinnerItem;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.ui.R;

/**
 * View holder class for data of {@link BordaSpinnerItem}
 **/
public class BordaSearchSpinnerItemViewHolder extends BordaRecyclerViewHolder<BordaSpinnerItem> {

    /**
     * Spinner item value text view
     **/
    private BordaTextView textViewValue;

    /**
     * Constructs view holder with data view
     *
     * @param itemView spinner item data view
     **/
    public BordaSearchSpinnerItemViewHolder(View itemView) {
        super(itemView);
        textViewValue = (BordaTextView) itemView.findViewById(R.id.layout_entity_borda_search_spinner_item_value);
    }

    @Override
    public void onBindItem(BordaSpinnerItem item) {
        textViewValue.setText(item.getSpinnerValue());
    }

}
