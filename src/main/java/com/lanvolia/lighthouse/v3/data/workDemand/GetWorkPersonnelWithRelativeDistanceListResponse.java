/*
 * Reply holding the WorkPersonnelWithRelativeDistanceContract list from its JSON key; Gson leaves
 * it null if the server omits that key.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.WorkPersonnelWithRelativeDistanceContract;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWorkPersonnelWithRelativeDistanceListResponse extends WorkDemandResponse {
    @SerializedName(value = "WorkPersonnelWithRelativeDistanceList")
    public List<WorkPersonnelWithRelativeDistanceContract> workPersonnelWithRelativeDistanceList;
}
