/*
 * List controller for the status change screen; it adds no callbacks.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.core.BaseListController;

public interface WorkDemandStatusListController extends BaseListController{
}
