/*
 * Shared base for location requests that fixes the API interface to LocationApi, so each subclass
 * only supplies its call and its response class.
 */
package com.lanvolia.lighthouse.v3.data.location;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;

public abstract class LocationRequest<TResponse extends LocationResponse> extends BaseRequest<LocationApi, TResponse> {
    public LocationRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Class<LocationApi> getApiClass() {
        return LocationApi.class;
    }
}
