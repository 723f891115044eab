/*
 * Work order whose type name comes from its sub-process type parameter. It uses the base row list
 * unchanged and its own data type code, icon and status ids.
 */
package com.lanvolia.lighthouse.v3.contract;

import android.content.Context;

import com.lanvolia.core.data.network.serializer.RestKnownObject;
import com.lanvolia.lighthouse.R;
import com.google.gson.annotations.SerializedName;

@RestKnownObject("WorkOrderv2Contract:#Borda.Lighthouse.Contracts.DataContracts.FixedAsset.Protection")
public class WorkOrderContract extends WorkBaseContract {


    @Override
    public int getDataType() {
        return 2171;
    }

    @Override
    protected String getWorkTypeName(Context context) {
        // subProcessType must be set before getName is called, since there is no null fallback
        // here.
        return subProcessType.getParameter();
    }


    @Override
    public int getIconResourceId() {
        return R.drawable.worklist;
    }

    /**
     * Work-order status ids, distinct from porter work's 3502/3508/3509.
     */
    @Override
    public int getSystemIdForAssignedStatus() {
        return 3602;
    }

    @Override
    public int getSystemIdForRequestExtraTimeStatus() {
        return 3608;
    }

    @Override
    public int getSystemIdForRequestSuspensionStatus() {
        return 3609;
    }


    //region Public Member Variables

    @SerializedName("SubProcessTypeContract")
    public ParameterContract subProcessType;

    //endregion
}
