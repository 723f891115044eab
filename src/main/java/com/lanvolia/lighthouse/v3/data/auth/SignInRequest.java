/*
 * Sign-in request whose call, AuthApi.signIn, takes no body. The server therefore receives only
 * the headers from NetworkHeaderInterceptor.DEFAULT, including Username, Password and ComputerCode
 * taken from the user context.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.lanvolia.lighthouse.v3.data.NetworkRequest;

import retrofit2.Call;

public class SignInRequest extends NetworkRequest<AuthApi, SignInResponse>
{

    //region Variables

    public String username;
    public String password;
    public String deviceId;

    //endregion

    //region Constructors

    public SignInRequest(BaseActivity context)
    {
        // The activity is passed to the base as the response handler.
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
    protected Call<SignInResponse> createApiCall(AuthApi signInApi)
    {
        return signInApi.signIn();
    }


    @Override
    protected Class getResponseClass()
    {
        return SignInResponse.class;
    }

    //endregion

}
