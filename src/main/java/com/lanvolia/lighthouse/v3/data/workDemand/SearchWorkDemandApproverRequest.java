/*
 * Searches approver personnel by POSTing a filter contract to the general service's
 * SearchApproverPersonnel endpoint. It extends BaseRequest directly because its reply does not
 * extend WorkDemandResponse.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.contract.ApproverPersonnelSearchFilterContract;
import com.lanvolia.lighthouse.v3.data.BaseRequest;

import retrofit2.Call;

public class SearchWorkDemandApproverRequest extends BaseRequest<WorkDemandApi, SearchWorkDemandApproverResponse> {
    /**
     * This filter, not the request, becomes the body, so it needs no SerializedName; set it before
     * the call is built, since Retrofit rejects a null body.
     */
    public ApproverPersonnelSearchFilterContract searchFilter;

    public SearchWorkDemandApproverRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Class<WorkDemandApi> getApiClass() {
        return WorkDemandApi.class;
    }

    @Override
    protected Call<SearchWorkDemandApproverResponse> createApiCall(WorkDemandApi api) {
        return api.searchApproverPersonnel(searchFilter);
    }

    @Override
    protected Class getResponseClass() {
        return SearchWorkDemandApproverResponse.class;
    }
}
