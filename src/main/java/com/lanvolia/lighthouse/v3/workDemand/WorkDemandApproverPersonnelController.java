/*
 * Declares what the approver search screen reports to its controller: a typed search keyword and
 * the personnel entry the user picked.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.core.BaseListSearchController;

public interface WorkDemandApproverPersonnelController extends BaseListSearchController {
    void onSearchPersonnel(String searchKeyword);
    void onPersonnelSelected(MobilePersonnelContract personnel);
}
