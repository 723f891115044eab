/*
 * Status extras that carry a duration, whether the status change is approved, and the approving
 * personnel id. They reach callers through StatusParameterContract.extraParameter.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.lanvolia.core.data.network.serializer.RestKnownObject;
import com.google.gson.annotations.SerializedName;

@RestKnownObject("StatusParameterExtrasDurationContract:#Borda.Lighthouse.Contracts.DataContracts.Main.Parameters")
public class StatusParameterExtrasDurationContract extends StatusParameterExtrasContract {

    //region Public Member Variables

    @SerializedName("Duration")
    public int duration;

    @SerializedName("IsStatusChangeApproved")
    public boolean isStatusChangeApproved;

    /**
     * Stays 0 when the JSON omits it, since Java ints default to 0.
     */
    @SerializedName("ApproverPersonnelID")
    public int approverPersonnelId;

    //endregion
}
