/*
 * Base for requests in this package: every call targets the endpoint stored in the current
 * application context. It carries headers from the shared NetworkHeaderInterceptor.DEFAULT unless
 * a subclass overrides getHeaderInterceptor, as SignOutRequest does.
 */
package com.lanvolia.lighthouse.v3.data;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

public abstract class NetworkRequest<TApi, TResponse extends NetworkResponse> extends com.lanvolia.core.data.network.NetworkRequest<TApi, TResponse>
{

    //region Constructors

    public NetworkRequest(ResponseHandler context)
    {
        super(context);
    }

    //endregion

    //region Getters

    @Override
    protected String getEndpoint()
    {
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint();
    }


    @Override
    protected HttpHeaderInterceptor getHeaderInterceptor()
    {
        return NetworkHeaderInterceptor.DEFAULT;
    }

    //endregion

}
