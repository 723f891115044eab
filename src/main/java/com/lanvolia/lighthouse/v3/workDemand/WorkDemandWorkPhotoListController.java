/*
 * Photo-list controller contract: onDisplayPhotoClick receives the whole photo list and the tapped
 * position within it.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.core.BaseListController;

import java.util.List;

public interface WorkDemandWorkPhotoListController extends BaseListController {

    void onDisplayPhotoClick(List<FileContract> fileContractList, int selectedIndex);
}
