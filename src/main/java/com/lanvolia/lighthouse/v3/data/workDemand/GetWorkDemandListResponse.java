/*
 * Carries the three separate work demand lists the server returns and can merge them into one new
 * list.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetWorkDemandListResponse extends WorkDemandResponse {
    @SerializedName(value = "UnassignedWorkDemandList")
    public List<WorkDemandContract> unassignedWorkDemandList;

    @SerializedName(value = "MyWorkDemandList")
    public List<WorkDemandContract> myWorkDemandList;

    @SerializedName(value = "MyOngoingWorkDemandList")
    public List<WorkDemandContract> myOngoingWorkDemandList;

    /**
     * Builds a fresh ArrayList with ongoing items first, then my items, then unassigned ones; for
     * example, 1 ongoing, 2 mine and 3 unassigned give 6 items, with the ongoing one at index 0.
     * If any of the three lists is null, addAll throws a NullPointerException.
     */
    public List<WorkDemandContract> getAllWorkDemandList() {
        List<WorkDemandContract> allWorkDemandList = new ArrayList<>();

        allWorkDemandList.addAll(myOngoingWorkDemandList);
        allWorkDemandList.addAll(myWorkDemandList);
        allWorkDemandList.addAll(unassignedWorkDemandList);

        return allWorkDemandList;
    }
}
