/*
 * Saves a work demand through SaveWorkDemandV2. The caller sets workDemand, and the saved contract
 * comes back in SaveWorkDemandResponse.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class SaveWorkDemandRequest extends WorkDemandRequest<SaveWorkDemandResponse>{
    @SerializedName(value = "WorkDemandContract")
    public WorkDemandContract workDemand;

    public SaveWorkDemandRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<SaveWorkDemandResponse> createApiCall(WorkDemandApi api) {
        // Only the contract is sent as the body, not this wrapper, so the field's SerializedName
        // key plays no part in the outgoing JSON.
        return api.saveWorkDemand(workDemand);
    }

    @Override
    protected Class getResponseClass() {
        return SaveWorkDemandResponse.class;
    }
}
