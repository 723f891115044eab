/*
 * Callbacks from the work demand list screen to its controller: a pull-to-refresh request and a
 * tap on one work demand.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.lanvolia.lighthouse.v3.core.BaseListController;

public interface WorkDemandListController extends BaseListController {
    void onRefreshWorkDemandList();

    void onWorkDemandSelected(WorkDemandContract workDemandContract);
}
