/*
 * Search list controller for choosing work demand personnel. When the choice is confirmed, it
 * receives the whole selected list in one call.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.WorkPersonnelWithRelativeDistanceContract;
import com.lanvolia.lighthouse.v3.core.BaseListSearchController;

import java.util.List;

public interface WorkDemandPersonnelController extends BaseListSearchController {
    void onWorkDemandPersonnelSelected(List<WorkPersonnelWithRelativeDistanceContract> selectedPersonnelList);
}
