/*
 * POSTs an event detail ID, a personnel type ID and a source location ID to
 * GetWorkPersonnelWithRelativeDistanceList and receives a list of
 * WorkPersonnelWithRelativeDistanceContract.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class GetWorkPersonnelWithRelativeDistanceListRequest extends WorkDemandRequest<GetWorkPersonnelWithRelativeDistanceListResponse> {
    /**
     * These ints can never be null, so any ID the caller leaves unset is sent as 0 rather than
     * left out of the JSON.
     */
    @SerializedName(value = "ParameterEventDetailID")
    public int parameterEventDetailId;

    @SerializedName(value = "PersonnelTypeID")
    public int personnelTypeId;

    @SerializedName(value = "SourceLocationID")
    public int sourceLocationId;

    public GetWorkPersonnelWithRelativeDistanceListRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<GetWorkPersonnelWithRelativeDistanceListResponse> createApiCall(WorkDemandApi api) {
        return api.getWorkPersonnelWithRelativeDistanceList(this);
    }

    @Override
    protected Class getResponseClass() {
        return GetWorkPersonnelWithRelativeDistanceListResponse.class;
    }
}
