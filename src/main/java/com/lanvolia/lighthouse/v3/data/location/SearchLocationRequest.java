/*
 * Location search request that serializes itself as the POST body, sending only the keyword field
 * under the key Keyword.
 */
package com.lanvolia.lighthouse.v3.data.location;

import com.lanvolia.core.data.ResponseHandler;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class SearchLocationRequest extends LocationRequest<SearchLocationResponse> {
    @SerializedName("Keyword")
    public String keyword;

    public SearchLocationRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<SearchLocationResponse> createApiCall(LocationApi api) {
        // The whole object is the body, so keyword should be set before the request runs.
        return api.searchLocation(this);
    }

    @Override
    protected Class getResponseClass() {
        return SearchLocationResponse.class;
    }
}
