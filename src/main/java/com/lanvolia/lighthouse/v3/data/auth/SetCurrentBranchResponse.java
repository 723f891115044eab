/*
 * Branch-selection reply: isPersonnel is true only for a non-zero PersonnelID. A reply without
 * that key leaves the int at 0, so it reads as false.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import com.lanvolia.lighthouse.v3.data.NetworkResponse;
import com.google.gson.annotations.SerializedName;

public class SetCurrentBranchResponse extends NetworkResponse
{

    //region Constants

    public static final String EXCEPTION_SESSION_ALREADY_EXISTS = "SessionAlreadyExists";

    private static final int NO_PERSONNEL_ID = 0;

    //endregion

    //region Variables

    @SerializedName("PersonnelID")
    public int personnelId;

    //endregion

    //region Functions

    public boolean isPersonnel()
    {
        return personnelId != NO_PERSONNEL_ID;
    }

    //endregion

}
