/*
 * Asks GetWorkDetail for a record's status changes and files by POSTing this object with
 * ProcessType, DataID and DataType as the JSON body.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class GetWorkDetailRequest extends BaseRequest<WorkDemandApi, GetWorkDetailResponse> {
    @SerializedName(value = "ProcessType")
    public int processType;

    @SerializedName(value = "DataID")
    public int dataID;

    @SerializedName(value = "DataType")
    public int dataType;

    public GetWorkDetailRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    /**
     * Overridden here because the class extends BaseRequest directly. Its reply,
     * GetWorkDetailResponse, is not a WorkDemandResponse, so it cannot meet WorkDemandRequest's
     * type bound.
     */
    @Override
    protected Class<WorkDemandApi> getApiClass() {
        return WorkDemandApi.class;
    }

    @Override
    protected Call<GetWorkDetailResponse> createApiCall(WorkDemandApi api) {
        return api.getWorkDetail(this);
    }

    @Override
    protected Class getResponseClass() {
        return GetWorkDetailResponse.class;
    }
}
