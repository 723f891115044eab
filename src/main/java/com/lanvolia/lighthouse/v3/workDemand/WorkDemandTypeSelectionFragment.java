/*
 * Shows the work demand type selection layout with no view setup of its own. newInstance passes no
 * arguments, and initializeView does nothing.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseFragment;

public class WorkDemandTypeSelectionFragment extends BaseFragment<WorkDemandTypeSelectionController> {

    public static WorkDemandTypeSelectionFragment newInstance() {
        return new WorkDemandTypeSelectionFragment();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_type_selection;
    }

    @Override
    protected void initializeView() {

    }
}
