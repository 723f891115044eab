/*
 * Callback a firm list uses to report the firm the user picked.
 */
package com.lanvolia.lighthouse.v3.auth;

import com.lanvolia.lighthouse.v3.core.BaseListController;
import com.lanvolia.lighthouse.v3.entity.Firm;

public interface AuthFirmSelectionController extends BaseListController {

    void onFirmSelected(Firm firm);

}
