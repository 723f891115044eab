/*
 * Sign-out request that uses its own header interceptor. Headers are built from the current
 * context as usual, and only then is clear called on that context. The sign-out call therefore
 * still carries the signed-in user's values.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.LighthouseApplication;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.data.NetworkHeaderInterceptor;
import com.lanvolia.lighthouse.v3.data.NetworkRequest;

import java.util.HashMap;

import retrofit2.Call;

public class SignOutRequest extends NetworkRequest<AuthApi, SignOutResponse>
{

    //region Variables

    private static final NetworkHeaderInterceptor HEADER_INTERCEPTOR = new NetworkHeaderInterceptor()
    {
        @Override
        public HashMap<String, String> generateHeaders()
        {
            // Headers must be built before the clear: clearing first would send the call with
            // values read from the emptied context.
            final HashMap<String, String> headers = super.generateHeaders();
            // Clear the context once the headers have been built.
            LighthouseContextContainer.getCurrent().clear(LighthouseApplication.getCurrent());
            return headers;
        }
    };

    //endregion

    //region Constructors

    public SignOutRequest(ResponseHandler context)
    {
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
    protected Call<SignOutResponse> createApiCall(AuthApi api)
    {
        return api.signOut();
    }

    @Override
    protected Class getResponseClass()
    {
        return SignOutResponse.class;
    }

    @Override
    protected HttpHeaderInterceptor getHeaderInterceptor()
    {
        // Replaces the shared DEFAULT for this request type only.
        return HEADER_INTERCEPTOR;
    }

    //endregion

}
