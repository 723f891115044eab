/*
 * Base for personnel requests that fixes the API interface to PersonnelApi, so each subclass only
 * supplies its call and its response class.
 */
package com.lanvolia.lighthouse.v3.data.personnel;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;

public abstract class PersonnelRequest<TResponse extends PersonnelResponse> extends BaseRequest<PersonnelApi,
    TResponse> {
    public PersonnelRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Class<PersonnelApi> getApiClass() {
        return PersonnelApi.class;
    }
}
