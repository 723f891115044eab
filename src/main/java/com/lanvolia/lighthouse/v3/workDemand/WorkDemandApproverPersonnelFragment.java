/*
 * Lists personnel for choosing an approver, built on the shared list-search base. Typed keywords
 * go to the controller through onSearchItems, and the controller answers by calling
 * updatePersonnelList. Tapping a row hands that personnel entry to onPersonnelSelected.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.core.BaseListSearchFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.MobilePersonnelContractViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkDemandApproverPersonnelFragment extends BaseListSearchFragment<MobilePersonnelContract, WorkDemandApproverPersonnelController> {

    // Creators ********************************************************************************************************
    public static WorkDemandApproverPersonnelFragment newInstance() {
        return new WorkDemandApproverPersonnelFragment();
    }

    // Methods *********************************************************************************************************
    // GENERALS
    @Override
    protected BordaRecyclerAdapter<MobilePersonnelContract> createAdapter() {
        // Starts with an empty list, which updatePersonnelList later fills.
        return new BordaRecyclerAdapter<MobilePersonnelContract>(new ArrayList<>()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_mobile_personnel_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<MobilePersonnelContract> createHolder(View view, int viewType) {
                return new MobilePersonnelContractViewHolder(view);
            }

            @Override
            protected void onItemClick(MobilePersonnelContract mobilePersonnelContract, View view, int index) {
                // The row index is unused; only the personnel object is passed to the controller.
                getController().onPersonnelSelected(mobilePersonnelContract);
            }
        };
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_approver_personnel;
    }

    @Override
    protected void onSearchItems(String keyword) {
        getController().onSearchPersonnel(keyword);
    }

    /**
     * Left empty, so resetting the search makes no controller call from this fragment.
     */
    @Override
    protected void onResetSearch() {
    }

    // LISTENERS
    public void updatePersonnelList(List<MobilePersonnelContract> personnelList) {
        // Hands the search results to the base class's updateItemList.
        updateItemList(personnelList);
    }
}
