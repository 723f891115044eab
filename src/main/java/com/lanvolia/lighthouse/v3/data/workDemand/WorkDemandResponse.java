/*
 * Common parent that WorkDemandRequest's type bound requires of its replies.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.data.BaseResponse;

public abstract class WorkDemandResponse extends BaseResponse {
}
