/*
 * Receives the actions of the work status update screen. The location and approval-photo callbacks
 * carry no data. The save callback gets the work together with the chosen status, reason,
 * location, explanation text and photos in a single call.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.core.BaseController;

import java.util.List;

public interface WorkDemandWorkUpdateStatusController extends BaseController {

    void onReadLocationButtonClick();

    void onSelectLocationButtonClick();

    void onAddApprovalDocumentPhotoClick();

    void onSaveWorkStatusButtonClick(WorkBaseContract work, ParameterWithSubParameterContract selectedStatus,
                                     ParameterContract reason, LocationContract selectedLocation,
                                     String explanation, List<PhotoFileContract> photoFileContractList);
}
