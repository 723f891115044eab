/*
 * Shows the list of status change parameters passed in at creation, and a status change view
 * holder draws each row. The list is kept in the arguments bundle and read back when the adapter
 * is created.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.ParameterStatusChangeContract;
import com.lanvolia.lighthouse.v3.core.BaseListFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.ParameterStatusChangeContractViewHolder;

import java.io.Serializable;
import java.util.List;

public class WorkDemandStatusListFragment extends BaseListFragment<ParameterStatusChangeContract, WorkDemandStatusListController> {
    private static final String KEY_PARAMETER_STATUS_CHANGE_LIST = "key_parameter_change";

    /**
     * Casting to Serializable means the caller's list must implement it, or newInstance throws
     * ClassCastException. The list then stays in arguments across recreation.
     */
    public static WorkDemandStatusListFragment newInstance(List<ParameterStatusChangeContract> parameterStatusChangeContractList) {
        Bundle bundle = new Bundle();
        WorkDemandStatusListFragment fragment = new WorkDemandStatusListFragment();
        bundle.putSerializable(KEY_PARAMETER_STATUS_CHANGE_LIST, (Serializable) parameterStatusChangeContractList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns what was stored under the key. The unchecked cast relies on newInstance having
     * stored a list of status change contracts there.
     */
    private List<ParameterStatusChangeContract> getParameterStatusChangeContractList() {
        return (List<ParameterStatusChangeContract>) getArguments().getSerializable(KEY_PARAMETER_STATUS_CHANGE_LIST);
    }

    @Override
    protected BordaRecyclerAdapter<ParameterStatusChangeContract> createAdapter() {
        // The adapter shows the stored list, and each row uses the status change layout and
        // holder.
        return new BordaRecyclerAdapter<ParameterStatusChangeContract>(getParameterStatusChangeContractList()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_parameter_status_change_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<ParameterStatusChangeContract> createHolder(View view, int viewType) {
                return new ParameterStatusChangeContractViewHolder(view);
            }

            @Override
            protected void onItemClick(ParameterStatusChangeContract parameterStatusChangeContract, View view, int position) {

            }
        };
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_status_list;
    }
}
