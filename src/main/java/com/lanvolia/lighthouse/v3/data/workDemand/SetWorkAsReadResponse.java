/*
 * Empty reply type for SetWorkAsRead; anything it holds is inherited.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

public class SetWorkAsReadResponse extends WorkDemandResponse {
}
