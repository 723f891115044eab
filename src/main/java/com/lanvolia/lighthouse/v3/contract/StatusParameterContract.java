/*
 * Status parameter that adds notes, a location, the next status and sub-status, and an extras
 * object to the base parameter. WorkBaseContract reads its display value for the status row.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class StatusParameterContract extends ParameterContract {

    //region Public Member Variables

    @SerializedName("StatusParameterNotes")
    public String statusParameterNotes;

    @SerializedName("StatusParameterLocationContract")
    public LocationContract statusParameterLocationContract;

    @SerializedName("NextStatusContract")
    public ParameterContract nextStatus;

    @SerializedName("NextSubStatusContract")
    public ParameterContract nextSubStatus;

    /**
     * Typed as the empty base extras class. Duration and approval fields only exist on
     * StatusParameterExtrasDurationContract, so reading them needs a downcast.
     */
    @SerializedName("ExtraParameterContract")
    public StatusParameterExtrasContract extraParameter;

    //endregion
}
