/*
 * Location search fragment: a keyword field, a search button and a list of LocationContract rows.
 * Its first rows come from a list serialized into its arguments by newInstance; later results
 * replace them through setLocationList. Search clicks and row taps are passed to the controller, a
 * LocationSearchListController such as LocationActivity.
 */
package com.lanvolia.lighthouse.v3.location;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextWatcher;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.core.BaseListFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.LocationContractViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationSearchListFragment extends BaseListFragment<LocationContract,
        LocationSearchListController> {
    private static final String KEY_LOCATION_LIST = "location_list";

    @BindView(R.id.fragment_v3_location_search_list_keyword_edit_text)
    protected BordaFloatEditText editTextKeyword;
    @BindView(R.id.fragment_v3_location_search_list_search_button)
    protected BordaButton buttonSearch;

    public static LocationSearchListFragment newInstance() {
        // An empty ArrayList is stored so the adapter always starts with a list, even before any
        // search.
        return newInstance(new ArrayList<>());
    }

    public static LocationSearchListFragment newInstance(List<LocationContract> locationList) {
        Bundle args = new Bundle();
        LocationSearchListFragment fragment = new LocationSearchListFragment();
        // The list is stored with a cast to Serializable, so a List implementation that is not
        // Serializable fails here with ClassCastException.
        args.putSerializable(KEY_LOCATION_LIST, (Serializable) locationList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_location_search_list;
    }

    @Override
    protected void initializeTextWatcher(BordaTextWatcher textWatcher) {
        super.initializeTextWatcher(textWatcher);

        textWatcher.attach(editTextKeyword);
        textWatcher.attach(buttonSearch, true);
    }

    @Override
    protected BordaRecyclerAdapter<LocationContract> createAdapter() {
        // The adapter is seeded with the argument list: empty for text mode, or the search results
        // when LocationActivity creates this fragment after a barcode search.
        return new BordaRecyclerAdapter<LocationContract>
                (getLocationContractList()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_location_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<LocationContract> createHolder(View itemView,
                                                                             int viewType) {
                return new LocationContractViewHolder(itemView);
            }

            @Override
            protected void onItemClick(LocationContract item, View itemView, int itemIndex) {
                // A tapped row goes straight to the controller; LocationActivity then finishes
                // with that location as its result.
                getController().onLocationSelected(item);
            }
        };
    }

    @OnClick(R.id.fragment_v3_location_search_list_search_button)
    protected void onSearchButtonClick() {
        // The text is forwarded as is, so an empty field still sends a search.
        getController().onSearchLocation(editTextKeyword.getText());
    }

    public void setLocationList(List<LocationContract> list) {
        // Hides the keyboard, then replaces every row with the given list.
        hideKeyboard();
        getAdapter().updateItems(list);
    }

    private List<LocationContract> getLocationContractList() {
        // Needs the arguments set by newInstance; the unchecked cast assumes the stored value is a
        // List of LocationContract.
        return (List<LocationContract>) getArguments().getSerializable(KEY_LOCATION_LIST);
    }
}
