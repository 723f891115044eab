/*
 * Shows work demands in a swipe-to-refresh list, and a work demand view holder draws each row.
 * Pull-to-refresh and row taps go to the controller. The controller sends new data back through
 * updateWorkDemandList. The list is held in a field instead of the arguments bundle.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.lanvolia.lighthouse.v3.core.BaseListFragment;
import com.lanvolia.lighthouse.v3.ui.viewHolder.WorkDemandContractViewHolder;

import java.util.List;

public class WorkDemandListFragment extends BaseListFragment<WorkDemandContract, WorkDemandListController> {

    private List<WorkDemandContract> workDemandList;

    /**
     * The list goes straight into a field, not into arguments. That field is what createAdapter
     * hands to the adapter when it runs later.
     */
    public static WorkDemandListFragment newInstance(List<WorkDemandContract> workDemandList) {
        WorkDemandListFragment fragment = new WorkDemandListFragment();
        fragment.workDemandList = workDemandList;
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_list;
    }


    @Override
    protected void initializeView() {
        super.initializeView();

        // Retaining the instance keeps the workDemandList field across configuration changes,
        // since the list is not in the arguments bundle.
        setRetainInstance(true);
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getController().onRefreshWorkDemandList();
            }
        });
    }

    @Override
    protected BordaRecyclerAdapter<WorkDemandContract> createAdapter() {
        return new BordaRecyclerAdapter<WorkDemandContract>(workDemandList) {

            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_work_demand_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<WorkDemandContract> createHolder(View view, int viewType) {
                return new WorkDemandContractViewHolder(view);
            }

            @Override
            protected void onItemClick(WorkDemandContract workDemandContract, View view, int position) {
                getController().onWorkDemandSelected(workDemandContract);
            }
        };
    }

    @Override
    protected int getNoDataTextResourceId() {
        return R.string.no_work_demand_found;
    }

    public void updateWorkDemandList(List<WorkDemandContract> workDemandList) {
        this.workDemandList = workDemandList;
        // The field is always replaced, but the shown items change only while the fragment is not
        // paused. An update that arrives while paused changes only the field.
        if (!isPaused()) {
            updateItemList(workDemandList);
        }
    }
}
