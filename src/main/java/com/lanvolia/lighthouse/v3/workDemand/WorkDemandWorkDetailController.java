/*
 * Defines the callback the work detail screen uses to report a status-change request, passing the
 * work and the statuses it may move to.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.core.BaseController;

import java.util.List;

public interface WorkDemandWorkDetailController extends BaseController {
    void onChangeWorkStatusButtonClick(WorkBaseContract work, List<ParameterWithSubParameterContract> assignableStatusList);
}
