/*
 * Base for parameter-service requests that fixes the API interface used by the base request to
 * ParameterApi, so each subclass only provides its call and its response class.
 */
package com.lanvolia.lighthouse.v3.data.parameter;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;

public abstract class ParameterRequest<TResponse extends ParameterResponse> extends BaseRequest<ParameterApi,
    TResponse> {

    // region +---[Constructor]

    public ParameterRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    // endregion
    // region +---[Abstract]

    @Override
    protected Class<ParameterApi> getApiClass() {
        return ParameterApi.class;
    }

    // endregion
}
