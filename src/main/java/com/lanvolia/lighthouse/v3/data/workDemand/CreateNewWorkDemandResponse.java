/*
 * Reply to creating a work demand, carrying the WorkDemandID the server returns.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.google.gson.annotations.SerializedName;

public class CreateNewWorkDemandResponse extends WorkDemandResponse {
    @SerializedName(value = "WorkDemandID")
    public int workDemandId;
}
