/*
 * Example POST request that is also its own JSON body: Gson serializes its two annotated fields
 * when this object is passed to the endpoint.
 */
package com.lanvolia.lighthouse.v3.data.example;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import retrofit2.Call;

public class ExamplePostRequest extends BaseRequest<ExampleApi, ExamplePostResponse> {
    // region +---[Parameters]

    @SerializedName("StringParameterContractValue")
    public String stringParameterValue;

    /**
     * How this Date appears in the JSON depends on the Gson configuration in use.
     */
    @SerializedName("DateContractValue")
    public Date dateParameterValue;

    // endregion
    // region +---[Constructor]

    public ExamplePostRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    // endregion
    // region +---[Overrides]

    @Override
    protected Call<ExamplePostResponse> createApiCall(ExampleApi api) {
        // This instance is passed as the body, so both annotated fields should be set before the
        // request runs.
        return api.examplePost(this);
    }

    @Override
    protected Class getResponseClass() {
        return ExamplePostResponse.class;
    }

    @Override
    protected Class<ExampleApi> getApiClass() {
        return ExampleApi.class;
    }

    // endregion
}
