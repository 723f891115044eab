/*
 * Declares what the work demand creation screen reports to its controller: a save with event
 * detail, location and note, and two location requests.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.ParameterEventDetailSummaryContract;
import com.lanvolia.lighthouse.v3.core.BaseController;

public interface WorkDemandCreateController extends BaseController {
    void onCreateWorkDemandButtonClick(ParameterEventDetailSummaryContract parameterEventDetail, LocationContract location, String note);

    void onReadLocationButtonClick();

    void onSelectLocationButtonClick();
}
