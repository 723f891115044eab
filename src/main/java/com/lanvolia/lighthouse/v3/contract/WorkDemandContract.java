/*
 * Work demand that groups one or more work items with a shared notifier, priority, times, event
 * detail, source and remaining time. WorkBaseContract.getPropertyList takes the demand to fill the
 * notifier and remaining time rows. A demand may nest a parent demand of the same type.
 */
package com.lanvolia.lighthouse.v3.contract;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class WorkDemandContract extends ContractBaseExtended {

    //region Public Methods

    public String getName(Context context) {

        // Joins each work item's name with a newline between them, so two items give "A\nB" and an
        // empty list gives "". Each name may itself span two lines, as with porter work.
        // workBaseList must be non-null.
        StringBuilder nameBuilder = new StringBuilder();

        for (int i = 0; i < workBaseList.size(); i++) {
            if (i > 0) {
                nameBuilder.append("\n");
            }

            nameBuilder.append(workBaseList.get(i).getName(context));
        }

        return nameBuilder.toString();
    }


    /**
     * Returns the first work item with the given id, or null when none matches. workBaseList must
     * be non-null, since it is iterated directly.
     */
    public WorkBaseContract findWork(int workId) {

        WorkBaseContract workFound = null;

        for (WorkBaseContract work : workBaseList) {
            if (work.id == workId) {
                workFound = work;
                break;
            }
        }

        return workFound;
    }

    //endregion


    //region Public Member Variables

    @SerializedName("WorkBaseContractList")
    public List<WorkBaseContract> workBaseList;

    @SerializedName("NotifierPersonnelContract")
    public PersonnelContract notifierPersonnel;

    @SerializedName("BranchID")
    public int branchId;

    @SerializedName("PriorityContract")
    public PriorityContract priority;

    @SerializedName("DemandTime")
    public Date demandTime;

    @SerializedName("PlannedStartTime")
    public Date plannedStartTime;

    @SerializedName("PlannedEndTime")
    public Date plannedEndTime;

    @SerializedName("PlannedDurationInSeconds")
    public int plannedDurationInSeconds;

    @SerializedName("StartTime")
    public Date startTime;

    @SerializedName("EndTime")
    public Date endTime;

    @SerializedName("Note")
    public String note;

    @SerializedName("ParameterEventDetailContract")
    public ParameterEventDetailContract parameterEventDetail;

    @SerializedName("SourceParameterContract")
    public ParameterContract sourceParameter;

    /**
     * A nested demand of the same type, which may in turn have its own parent.
     */
    @SerializedName("Parent")
    public WorkDemandContract parent;

    /**
     * Formatted as elapsed time in a work item's property list for authorized users.
     */
    @SerializedName("RemainingTimeInSeconds")
    public int remainingTimeInSeconds;

//endregion
}
