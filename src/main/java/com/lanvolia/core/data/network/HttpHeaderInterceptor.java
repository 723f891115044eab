package com.lanvolia.core.data.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers given by getHeaders() to every request. getHeaders() is asked again for
 * each request; entries with a null value are not sent.
 */
public abstract class HttpHeaderInterceptor implements Interceptor
{
    protected abstract HashMap<String, String> getHeaders();

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request.Builder requestBuilder = chain.request().newBuilder();

        for (Map.Entry<String, String> header : getHeaders().entrySet())
        {
            if (header.getValue() != null)
            {
                requestBuilder.header(header.getKey(), header.getValue());
            }
        }

        return chain.proceed(requestBuilder.build());
    }
}
