package com.lanvolia.core.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.lanvolia.core.ui.BordaRecyclerViewHolderExpandable;
import com.lanvolia.core.ui.BordaRecyclerViewHolderExpander;
import com.lanvolia.core.ui.BordaSpinnerItemExpandable;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.ui.R;

/**
 * View holder class for data of {@link BordaSpinnerItemExpandable}
 **/
public class BordaSearchSpinnerItemViewHolderExpandable extends BordaRecyclerViewHolderExpandable<BordaSpinnerItemExpandable> {

    /**
     * Spinner item value {@link TextView}
     **/
    private TextView textItemValue;

    /**
     * Constructs data view
     *
     * @param itemView spinner item data view
     * @param expander {@link BordaRecyclerViewHolderExpander} that listens to actions related to {@link BordaRecyclerViewHolderExpandable}s
     **/
    public BordaSearchSpinnerItemViewHolderExpandable(View itemView, BordaRecyclerViewHolderExpander<BordaSpinnerItemExpandable> expander) {
        super(itemView, expander);
        textItemValue = (BordaTextView) itemView.findViewById(R.id.layout_entity_borda_search_spinner_item_expandable_value);
    }

    @Override
    protected int getExpanderViewResourceId() {
        return R.id.layout_entity_borda_search_spinner_item_expandable_expander_image;
    }

    @Override
    protected int getContainerCardResourceId() {
        return R.id.layout_entity_borda_search_spinner_item_expandable_card;
    }

    @Override
    protected int getContainerDataResourceId() {
        return R.id.layout_entity_borda_search_spinner_item_expandable_value_layout;
    }

    @Override
    protected void bind(BordaSpinnerItemExpandable item, boolean isExpanded) {
        textItemValue.setText(item.getSpinnerValue());
    }

}
