/*
 * Personnel search request that posts only its filter as the body, not the request object itself.
 */
package com.lanvolia.lighthouse.v3.data.personnel;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.contract.SearchFilterContract;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class SearchPersonnelRequest extends PersonnelRequest<SearchPersonnelResponse> {
    @SerializedName(value = "SearchFilter")
    public SearchFilterContract searchFilter;

    public SearchPersonnelRequest(ResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    protected Call<SearchPersonnelResponse> createApiCall(PersonnelApi api) {
        // The filter object alone is the body, so its JSON is sent unwrapped rather than under the
        // SearchFilter key, and the field should be set before the request runs.
        return api.searchPersonnel(searchFilter);
    }

    @Override
    protected Class getResponseClass() {
        return SearchPersonnelResponse.class;
    }
}
