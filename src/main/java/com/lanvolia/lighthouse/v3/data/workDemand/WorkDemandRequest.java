/*
 * Base for requests whose replies extend WorkDemandResponse. It fixes the API class to
 * WorkDemandApi, so subclasses only build the call and name the response class.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;

public abstract class WorkDemandRequest<TResponse extends WorkDemandResponse> extends BaseRequest<WorkDemandApi, TResponse> {
    public WorkDemandRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Class<WorkDemandApi> getApiClass() {
        return WorkDemandApi.class;
    }
}
