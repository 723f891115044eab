/*
 * One personnel assignment on a work item: who is assigned, when, and by whom.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WorkPersonnelAssignmentContract extends ContractBaseExtended {

    //region Public Member Variables

    @SerializedName("AssignedPersonnelContract")
    public PersonnelContract assignedPersonnel;

    @SerializedName("AssignmentTime")
    public Date assignmentTime;

    @SerializedName("AssignerPersonnelContract")
    public PersonnelContract assignerPersonnel;

    //endregion
}
