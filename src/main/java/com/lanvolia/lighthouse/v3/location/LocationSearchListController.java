/*
 * Callbacks the location list fragment uses to reach its host: run a search by keyword, or return
 * the picked location.
 */
package com.lanvolia.lighthouse.v3.location;

import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.core.BaseListController;

public interface LocationSearchListController extends BaseListController {
    void onSearchLocation(String locationSearchString);

    void onLocationSelected(LocationContract location);
}
