/*
 * Request for the parameters that can be assigned, each with its sub-parameters; the object itself
 * is posted as the JSON body, carrying a group code and a current parameter ID.
 */
package com.lanvolia.lighthouse.v3.data.parameter;

import com.lanvolia.core.data.ResponseHandler;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class GetAssignableParameterListWithSubParametersRequest
    extends ParameterRequest<GetAssignableParameterListWithSubParametersResponse> {

    // region +---[Parameters]

    @SerializedName("ParameterGroupCode")
    public int parameterGroupCode;

    /**
     * Both fields are primitive ints, so a field left unset is sent as 0 rather than left out of
     * the JSON.
     */
    @SerializedName("CurrentParameterID")
    public int currentParameterId;

    // endregion
    // region +---[Constructor]

    public GetAssignableParameterListWithSubParametersRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    // endregion
    // region +---[Overrides]

    @Override
    protected Call<GetAssignableParameterListWithSubParametersResponse> createApiCall(ParameterApi api) {
        // Passing this makes the two annotated fields the request body.
        return api.getAssignableParameterListWithSubParameters(this);
    }

    @Override
    protected Class getResponseClass() {
        return GetAssignableParameterListWithSubParametersResponse.class;
    }

    // endregion
}
