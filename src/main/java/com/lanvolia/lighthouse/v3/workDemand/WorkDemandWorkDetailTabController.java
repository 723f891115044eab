/*
 * Combines the tab controller, work detail controller and photo list controller contracts for the
 * work detail tab screen, and adds its button callbacks, three of which also take the work's
 * current status. onChangeWorkStatusButtonClick restates the detail controller's method with the
 * same signature, so one implementation serves both.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.core.BaseTabController;

import java.util.List;

public interface WorkDemandWorkDetailTabController extends BaseTabController, WorkDemandWorkDetailController, WorkDemandWorkPhotoListController {
    void onAddPhotoButtonClick(WorkBaseContract work);

    void onAssignWorkToMeButtonClick(WorkBaseContract work, ParameterWithSubParameterContract currentStatus);

    void onRequestSuspensionButtonClick(WorkBaseContract work, ParameterWithSubParameterContract currentStatus);

    void onRequestExtraTimeButtonClick(WorkBaseContract work, ParameterWithSubParameterContract currentStatus);

    void onAssignToPersonnelButtonClick(WorkBaseContract work);

    @Override
    void onChangeWorkStatusButtonClick(WorkBaseContract work, List<ParameterWithSubParameterContract> assignableStatusList);
}
