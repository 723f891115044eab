/*
 * Calls the GetNewWorkDemandParameters endpoint by GET, which takes no arguments. The request
 * therefore declares no fields, and only the response handler given to the constructor matters.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;

import retrofit2.Call;

public class GetNewWorkDemandParametersRequest extends WorkDemandRequest<GetNewWorkDemandParametersResponse> {
    public GetNewWorkDemandParametersRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<GetNewWorkDemandParametersResponse> createApiCall(WorkDemandApi api) {
        return api.getNewWorkDemandParameters();
    }

    @Override
    protected Class getResponseClass() {
        return GetNewWorkDemandParametersResponse.class;
    }
}
