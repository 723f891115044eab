/*
 * Controller for the work demand type selection screen, adding nothing to BaseController.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.core.BaseController;

public interface WorkDemandTypeSelectionController extends BaseController {
}
