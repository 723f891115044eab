/*
 * Sends a new work demand to the CreateNewWorkDemand endpoint. The caller fills in the location,
 * event detail and note fields. createApiCall then passes the whole object to Retrofit as the POST
 * body, with its JSON keys taken from the SerializedName values.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class CreateNewWorkDemandRequest extends WorkDemandRequest<CreateNewWorkDemandResponse> {
    @SerializedName(value = "FromLocationID")
    public int fromLocationId;

    @SerializedName(value = "ParameterEventDetailID")
    public int parameterEventDetailId;

    @SerializedName(value = "Note")
    public String note;

    public CreateNewWorkDemandRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<CreateNewWorkDemandResponse> createApiCall(WorkDemandApi api) {
        // The request object itself becomes the body, so any field added here is sent too.
        return api.createNewWorkDemand(this);
    }

    @Override
    protected Class getResponseClass() {
        return CreateNewWorkDemandResponse.class;
    }
}
