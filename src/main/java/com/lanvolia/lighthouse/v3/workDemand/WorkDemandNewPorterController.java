/*
 * Controller type for the porter new work demand screen; it adds no callbacks.
 */
package com.lanvolia.lighthouse.v3.workDemand;

public interface WorkDemandNewPorterController extends WorkDemandNewController {
}
