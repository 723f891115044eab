/*
 * Callback a branch list uses to report the branch the user picked.
 */
package com.lanvolia.lighthouse.v3.auth;

import com.lanvolia.lighthouse.v3.core.BaseController;
import com.lanvolia.lighthouse.v3.entity.Branch;

public interface AuthBranchSelectionController extends BaseController {

    void onBranchSelected(Branch branch);

}
