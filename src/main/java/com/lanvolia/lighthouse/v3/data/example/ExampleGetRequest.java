/*
 * Binds the example GET endpoint to the shared request base, which gets the API interface, the
 * response class and the call to make from the three overrides below.
 */
package com.lanvolia.lighthouse.v3.data.example;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;

import retrofit2.Call;

public class ExampleGetRequest extends BaseRequest<ExampleApi, ExampleGetResponse>{
    public ExampleGetRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<ExampleGetResponse> createApiCall(ExampleApi api) {
        // The GET takes no arguments, so none of this object's state goes into the call.
        return api.exampleGet();
    }

    @Override
    protected Class getResponseClass() {
        return ExampleGetResponse.class;
    }

    @Override
    protected Class<ExampleApi> getApiClass() {
        return ExampleApi.class;
    }
}
