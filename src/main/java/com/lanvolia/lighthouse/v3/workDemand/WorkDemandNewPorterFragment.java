/*
 * Porter new work demand screen that shows its own layout and does no view setup.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;

import com.lanvolia.lighthouse.R;

public class WorkDemandNewPorterFragment extends WorkDemandNewFragment<WorkDemandNewPorterController> {

    /**
     * An empty arguments bundle is still set, so getArguments on this fragment is not null.
     */
    public static WorkDemandNewPorterFragment newInstance() {
        WorkDemandNewPorterFragment fragment = new WorkDemandNewPorterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_new_porter;
    }

    @Override
    protected void initializeView() {

    }
}
