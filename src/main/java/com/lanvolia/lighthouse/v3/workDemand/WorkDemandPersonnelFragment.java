/*
 * Lets the user pick personnel for a work demand from a searchable, selectable list. It sends the
 * picks to the controller when done is tapped. The full list and the pre-selected list travel in
 * the arguments bundle, and the adapter starts from both. A search filters the full list by name
 * in the background and shows the matches. Resetting the search shows the full list again.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.core.util.ThreadUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.contract.WorkPersonnelWithRelativeDistanceContract;
import com.lanvolia.lighthouse.v3.core.BaseListSearchFragment;
import com.lanvolia.lighthouse.v3.ui.BordaRecyclerAdapterSelectable;
import com.lanvolia.lighthouse.v3.ui.BordaRecyclerViewHolderSelectable;
import com.lanvolia.lighthouse.v3.ui.viewHolder.WorkPersonnelWithRelativeDistanceContractViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkDemandPersonnelFragment extends BaseListSearchFragment<WorkPersonnelWithRelativeDistanceContract, WorkDemandPersonnelController> {

    private static final String KEY_PERSONNEL_LIST = "key_personnel_list";
    private static final String KEY_SELECTED_PERSONNEL_LIST = "key_selected_personnel_list";

    /**
     * Both lists are put in the arguments bundle and must be Serializable, or the casts throw
     * ClassCastException.
     */
    public static WorkDemandPersonnelFragment newInstance(WorkBaseContract work,
                                                          List<WorkPersonnelWithRelativeDistanceContract> personnelList,
                                                          List<WorkPersonnelWithRelativeDistanceContract> selectedPersonnelList
    ) {
        WorkDemandPersonnelFragment fragment = new WorkDemandPersonnelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PERSONNEL_LIST, (Serializable) personnelList);
        bundle.putSerializable(KEY_SELECTED_PERSONNEL_LIST, (Serializable) selectedPersonnelList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the full list from arguments on each call, so every search and reset starts from the
     * list given at creation.
     */
    private List<WorkPersonnelWithRelativeDistanceContract> getPersonnelList() {
        return (List<WorkPersonnelWithRelativeDistanceContract>) getArguments().getSerializable(
                KEY_PERSONNEL_LIST);
    }

    private List<WorkPersonnelWithRelativeDistanceContract> getSelectedPersonnelList() {
        return (List<WorkPersonnelWithRelativeDistanceContract>) getArguments().getSerializable(
                KEY_SELECTED_PERSONNEL_LIST);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_personnel;
    }

    @Override
    protected BordaRecyclerAdapter<WorkPersonnelWithRelativeDistanceContract> createAdapter() {
        // The adapter is built from the full list and the list selected at the start. Each row
        // uses the relative distance personnel layout and holder.
        return new BordaRecyclerAdapterSelectable<WorkPersonnelWithRelativeDistanceContract>(
                getPersonnelList(), getSelectedPersonnelList()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_work_personnel_with_relative_distance_contract;
            }

            @Override
            protected BordaRecyclerViewHolderSelectable<WorkPersonnelWithRelativeDistanceContract> createSelectableViewHolder(
                    View view
            ) {
                return new WorkPersonnelWithRelativeDistanceContractViewHolder(view);
            }
        };
    }

    @Override
    protected void onSearchItems(String keyword) {
        // The filtering in run happens off the main thread, and onResult shows the result. The
        // keyword is passed in as the task's input.
        runInBackground(
                new ThreadUtil.BackgroundTask<String, List<WorkPersonnelWithRelativeDistanceContract>>() {
                    @Override
                    public List<WorkPersonnelWithRelativeDistanceContract> run(String keyword) {
                        List<WorkPersonnelWithRelativeDistanceContract> searchResult = new ArrayList<WorkPersonnelWithRelativeDistanceContract>();
                        for (WorkPersonnelWithRelativeDistanceContract personnel : getPersonnelList()) {
                            // Each person is tested with StringUtil.contains on personnelName, and
                            // matches keep their order from the full list. For example, if the
                            // second and third of three people match, the result has two items in
                            // that order.
                            if (StringUtil.contains(personnel.personnelName, keyword))
                                searchResult.add(personnel);
                        }
                        return searchResult;
                    }

                    @Override
                    public void onResult(
                            String keyword, List<WorkPersonnelWithRelativeDistanceContract> workPersonnelWithRelativeDistanceContracts
                    ) {
                        // Shows only the matches, in the order of the full list.
                        updateItemList(workPersonnelWithRelativeDistanceContracts);
                    }
                }, keyword, true
        );
    }

    @Override
    protected void onResetSearch() {
        // Shows the unfiltered list from the arguments again.
        updateItemList(getPersonnelList());
    }

    @SuppressWarnings("unchecked")
    @OnClick(R.id.fragment_v3_work_demand_personnel_done_button)
    protected void onDoneButtonClick() {
        // The cast relies on getAdapter returning the adapter that createAdapter built, which is
        // always the selectable type.
        BordaRecyclerAdapterSelectable<WorkPersonnelWithRelativeDistanceContract> adapter = (BordaRecyclerAdapterSelectable<WorkPersonnelWithRelativeDistanceContract>) getAdapter();
        // The adapter's selected list is passed on as it stands, whether or not a search is
        // active.
        getController().onWorkDemandPersonnelSelected(adapter.getSelectedItemList());
    }
}
