/*
 * Abstract base fragment for new work demand screens; its controller must extend
 * WorkDemandNewController.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import com.lanvolia.lighthouse.v3.core.BaseFragment;

public abstract class WorkDemandNewFragment<TController extends WorkDemandNewController> extends BaseFragment<TController> {
}
