/*
 * Declares the callbacks the add-work-duration screen raises toward its controller. One save call
 * carries the work, the chosen status and sub-status, the location, the note, the duration extras
 * and the approval-document photos. Four more calls ask the controller to add a photo, pick a
 * location, pick an approver, or read the current location.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasDurationContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.core.BaseController;

import java.util.List;

public interface WorkDemandAddWorkDurationController extends BaseController {
    void onSaveWorkStatusButtonClick(WorkBaseContract work, ParameterWithSubParameterContract selectedStatusParameter, ParameterContract statusParameter, LocationContract location, String note, StatusParameterExtrasDurationContract statusParameterExtras, List<PhotoFileContract> approvalDocumentPhotoFiles);
    void onAddApprovalDocumentPhotoClick();
    void onSelectLocationButtonClick();
    void onSelectApproverPersonnel();
    void onReadLocationButtonClick();
}
