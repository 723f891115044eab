/*
 * Base for requests whose responses extend BaseResponse: each call targets the endpoint held by
 * the current application context and gets its headers from one private NetworkHeaderInterceptor
 * instance. Two custom Gson type adapters are added for serialization. The static getHeaders
 * exposes that same instance's header map, so code outside a request can read what requests send.
 */
package com.lanvolia.lighthouse.v3.data;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.data.serializer.StatusParameterExtrasContractSerializer;
import com.lanvolia.lighthouse.v3.data.serializer.WorkBaseContractSerializer;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public abstract class BaseRequest<TApi, TResponse extends BaseResponse> extends com.lanvolia.core.data.network.NetworkRequest<TApi, TResponse>
{

    /**
     * Separate from NetworkHeaderInterceptor.DEFAULT, but one instance serves every BaseRequest
     * subclass and the static getHeaders.
     */
    private static final NetworkHeaderInterceptor DEFAULT_HEADER_INTERCEPTOR = new NetworkHeaderInterceptor();


    public BaseRequest(ResponseHandler responseHandler)
    {
        super(responseHandler);
    }


    @Override
    protected String getEndpoint()
    {
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint();
    }


    @Override
    protected HttpHeaderInterceptor getHeaderInterceptor()
    {
        return DEFAULT_HEADER_INTERCEPTOR;
    }


    @Override
    protected void registerSerializers(GsonBuilder builder)
    {
        // The superclass registrations run first so they are kept alongside these two adapters.
        super.registerSerializers(builder);
        builder.registerTypeAdapter(WorkBaseContract.class, new WorkBaseContractSerializer());
        builder.registerTypeAdapter(StatusParameterExtrasContract.class, new StatusParameterExtrasContractSerializer());
    }


    public static HashMap<String, String> getHeaders()
    {
        return DEFAULT_HEADER_INTERCEPTOR.getHeaders();
    }

}
