/*
 * Branch-selection request sent as its own body, so ForceLogin is the only JSON field; identity
 * travels in the inherited headers.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.lanvolia.lighthouse.v3.data.NetworkRequest;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;

public class SetCurrentBranchRequest extends NetworkRequest<AuthApi, SetCurrentBranchResponse>
{
    //region Variables

    @SerializedName("ForceLogin")
    public boolean forceLogin;

    //endregion

    //region Constructor

    public SetCurrentBranchRequest(BaseActivity context)
    {
        // BaseActivity is handed over where the base expects a ResponseHandler, so it must be one.
        super(context);
    }

    //endregion

    //region Overrides

    @Override
    protected Class<AuthApi> getApiClass()
    {
        return AuthApi.class;
    }

    @Override
    protected Call<SetCurrentBranchResponse> createApiCall(AuthApi api)
    {
        return api.setCurrentBranch(this);
    }

    @Override
    protected Class getResponseClass()
    {
        // The response type used for parsing, matching the Call type of createApiCall.
        return SetCurrentBranchResponse.class;
    }

    //endregion
}
