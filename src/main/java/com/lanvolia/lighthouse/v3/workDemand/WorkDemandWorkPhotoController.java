/*
 * Controller contract for the single-photo view; it adds no callbacks to BaseController.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.core.BaseController;

public interface WorkDemandWorkPhotoController extends BaseController {

}
