/*
 * Requests the work demand lists by POSTing to GetWorkDemandV2List. The object itself is passed as
 * the body even though it declares no fields of its own.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;

import retrofit2.Call;

public class GetWorkDemandListRequest extends WorkDemandRequest<GetWorkDemandListResponse> {
    public GetWorkDemandListRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<GetWorkDemandListResponse> createApiCall(WorkDemandApi api) {
        return api.getWorkDemandList(this);
    }

    @Override
    protected Class getResponseClass() {
        return GetWorkDemandListResponse.class;
    }
}
