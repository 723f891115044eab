/*
 * Callbacks from the personnel search fragment to its host: search by keyword, or return the
 * tapped person.
 */
package com.lanvolia.lighthouse.v3.personnelSearch;

import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.core.BaseListController;

public interface PersonnelSearchController extends BaseListController {
    void onSearchPersonnel(String keyword);

    void onPersonnelSelected(MobilePersonnelContract item);
}
