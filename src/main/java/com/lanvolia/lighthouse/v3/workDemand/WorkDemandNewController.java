/*
 * Base controller type for new work demand screens, with no callbacks of its own.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.core.BaseController;

public interface WorkDemandNewController extends BaseController {
}
