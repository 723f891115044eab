/*
 * Personnel search fragment: a keyword field, a search button and a list of
 * MobilePersonnelContract rows that starts empty. Non-empty keywords are sent to the controller;
 * the host then fills the list through updatePersonnelList, and tapping a row reports that person
 * back through the controller.
 */
package com.lanvolia.lighthouse.v3.personnelSearch;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.core.BaseListFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.MobilePersonnelContractViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonnelSearchFragment extends BaseListFragment<MobilePersonnelContract,
        PersonnelSearchController> {
    @BindView(R.id.fragment_v3_personnel_search_keyword_edit_text)
    protected BordaFloatEditText editTextSearchKeyword;
    @BindView(R.id.fragment_v3_personnel_search_button)
    protected BordaButton buttonSearch;

    public static PersonnelSearchFragment newInstance() {
        // No arguments are needed, because the list always starts empty in createAdapter.
        return new PersonnelSearchFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_personnel_search;
    }

    @Override
    protected BordaRecyclerAdapter<MobilePersonnelContract> createAdapter() {
        return new BordaRecyclerAdapter<MobilePersonnelContract>(new ArrayList<>()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_mobile_personnel_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<MobilePersonnelContract> createHolder
                    (View itemView, int viewType) {
                return new MobilePersonnelContractViewHolder(itemView);
            }

            @Override
            protected void onItemClick(MobilePersonnelContract item, View itemView, int itemIndex) {
                // A tapped row goes straight to the controller; PersonnelSearchActivity then
                // finishes with that person as its result.
                getController().onPersonnelSelected(item);
            }
        };
    }

    @OnClick(R.id.fragment_v3_personnel_search_button)
    protected void onSearchButtonClick() {
        String keyword = editTextSearchKeyword.getText();
        // A null or empty keyword sends nothing, so clicking with an empty field has no effect.
        if (!StringUtil.isNullOrEmpty(keyword)) {
            getController().onSearchPersonnel(keyword);
        }
    }

    public void updatePersonnelList(List<MobilePersonnelContract> list) {
        // Replaces every row with the given list; the keyboard is left as it is, so callers hide
        // it first if needed.
        getAdapter().updateItems(list);
    }
}
