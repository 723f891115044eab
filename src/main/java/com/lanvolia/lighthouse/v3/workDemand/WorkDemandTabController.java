/*
 * Tab controller that also takes the work demand list callbacks and a self demand button tap.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.core.BaseTabController;

public interface WorkDemandTabController extends BaseTabController ,WorkDemandListController{
    void onCreateSelfDemandButtonClick();
}
