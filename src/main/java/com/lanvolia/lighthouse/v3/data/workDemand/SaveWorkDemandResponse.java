/*
 * Reply to a save, carrying the work demand contract the server sends back.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.google.gson.annotations.SerializedName;

public class SaveWorkDemandResponse extends WorkDemandResponse {
    @SerializedName(value = "WorkDemandContract")
    public WorkDemandContract workDemand;
}
