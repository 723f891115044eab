/*
 * Marks a work item as read by POSTing this object, with its ProcessID and ProcessType, to
 * SetWorkAsRead.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class SetWorkAsReadRequest extends WorkDemandRequest<SetWorkAsReadResponse>{
    /**
     * If left unset, this is sent as 0, like processType.
     */
    @SerializedName(value = "ProcessID")
    public int processID;

    @SerializedName(value = "ProcessType")
    public int processType;

    public SetWorkAsReadRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<SetWorkAsReadResponse> createApiCall(WorkDemandApi api) {
        return api.setWorkAsRead(this);
    }

    @Override
    protected Class getResponseClass() {
        return SetWorkAsReadResponse.class;
    }
}
