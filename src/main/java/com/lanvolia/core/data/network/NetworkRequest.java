package com.lanvolia.core.data.network;

import android.util.Log;

import com.lanvolia.core.data.Request;
import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.core.data.network.serializer.RestDateSerializer;
import com.lanvolia.core.util.StringUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All requests share one static Retrofit. It is rebuilt whenever the endpoint or header
 * interceptor differs from the last build.
 */
public abstract class NetworkRequest<TApi, TResponse extends NetworkResponse> extends Request<TResponse> implements Callback<TResponse>
{
    // ** Vars
    @Expose(serialize = false)
    private static Retrofit retrofit;
    @Expose(serialize = false)
    private static String currentEndpoint;
	@Expose(serialize = false)
	private static HttpHeaderInterceptor currentHeaderInterceptor;

    // ** Constructors
    public NetworkRequest(ResponseHandler context) {
        super(context);
    }

    // ** Getters
    /**
     * Get the end point URL for server
     */
    abstract protected String getEndpoint();

    /**
     * The API class. It will be created at the end.
     *
     * @return Class<TApi>
     */
    abstract protected Class<TApi> getApiClass();

    /**
     * Put the request
     *
     * @return Call<TResponse>
     */
    abstract protected Call<TResponse> createApiCall(TApi api);

	abstract protected HttpHeaderInterceptor getHeaderInterceptor();

    // ** Functions
    /**
     * Set the current endpoint and setup the retrofit component
     *
     * @param endpoint URL
     */
    private static void setEndpoint(String endpoint, GsonConverterFactory gsonConverter, HttpHeaderInterceptor headerInterceptor)
    {
        // Keep the current information
        currentEndpoint = endpoint;
		// Stored before the slash is appended, so isEndpointValid compares it with the raw
		// getEndpoint value.
		currentHeaderInterceptor = headerInterceptor;

        // Fix the URL
        if (!endpoint.endsWith("/"))
        {
            // Retrofit requires base URLs to end with '/'.
            endpoint += "/";
        }

        // Prepare data
        try
		{
			retrofit = new Retrofit.Builder().baseUrl(endpoint).addConverterFactory(gsonConverter).client(HttpClient.newInstance(headerInterceptor)).build();
		}
		catch (Exception e)
		{
			Log.d("DATA", "Unable to build Retrofit");
			retrofit = null;
			currentEndpoint = null;
			currentHeaderInterceptor = null;
		}
    }

    /**
     * Check whether current URL is equals to the new one or not
     *
     * @return boolean
     */
    private boolean isEndpointValid()
    {
        // The interceptor is compared by identity. getHeaderInterceptor must return the same
        // instance each time, or every request rebuilds Retrofit. Endpoints compare
        // case-insensitively.
        return !StringUtil.isNullOrEmpty(currentEndpoint) && currentEndpoint.equalsIgnoreCase(getEndpoint()) && currentHeaderInterceptor == getHeaderInterceptor();
    }

    @Override
    public void onResponse(retrofit2.Call<TResponse> call, Response<TResponse> response)
    {
        // Cast the response type and pass it to th parent response method
        if (isSuccessful(response))
        {
            // Non-200 responses were already reported as failures inside isSuccessful.
            deliverSuccessResponse(response.body());
        }
    }

    protected boolean isSuccessful(Response response)
    {
        String error = "";
        boolean successful = false;

        // Only 200 counts as success; 201, 204 and other codes go to failure.
        if (response.code() == 200)
        {
            successful = true;
        }
        else
        {
            try
            {
                if (response.errorBody() != null)
                {
                    // The error body can be read only once; its text becomes the failure message
                    // along with the HTTP code.
                    error = response.errorBody().string();
                }
                deliverFailure(response.code(), error);
            }
            catch (IOException e)
            {
                // If the error body cannot be read, the HTTP code is lost and the default -1 is
                // reported.
                deliverFailure();
            }
        }

        return successful;
    }

    @Override
    public void onFailure(retrofit2.Call<TResponse> call, Throwable t)
    {
        deliverFailure(call, t);
    }

    protected void deliverFailure(Call call, Throwable t)
    {
        // There is no information here to be sent back
        if (t == null)
        {
            // Without a throwable, the default code and message are used.
            deliverFailure();
        }
        else
        {
            Log.d("DATA", "Network error: " + t.getMessage());
            deliverFailure(t.getMessage());
        }
    }

    @Override
    protected void onSend()
    {
        // Prepare api call
        TApi api = createApi();
        if (api == null)
        {
            deliverFailure();
            return;
        }
        // Subclasses whose createApiCall returns null must override onSend, as the download and
        // upload requests do.
        retrofit2.Call<TResponse> apiCall = createApiCall(api);

        // We need to exceptionally implement Callback
        apiCall.enqueue(this);
    }

    protected TApi createApi()
    {
        synchronized (NetworkRequest.class)
        {
            // Create a new retrofit object with an HTTP client if endpoint is changed
            if (!isEndpointValid())
            {
                Log.d("NetworkRequest", "Endpoint is not valid! Setting a new endpoint.");
                // Gson settings are captured only here. A subclass with different serializers but the
                // same endpoint and interceptor reuses the earlier converter.
                setEndpoint(getEndpoint(), GsonConverterFactory.create(createGsonBuilder().create()), getHeaderInterceptor());
            }

            // A new API proxy is created on every call.
            return retrofit == null ? null : retrofit.create(getApiClass());
        }
    }

    /**
     * It will create a Gson builder for the retrofit
     *
     * @return GsonBuilder
     */
    protected GsonBuilder createGsonBuilder()
    {
        GsonBuilder builder = new GsonBuilder();
        // Overrides should call super to keep the Date adapter.
        registerSerializers(builder);
        return builder;
    }

    /**
     * Before making Gson object, we will register serializers
     */
    @SuppressWarnings("unused")
    protected void registerSerializers(GsonBuilder gsonBuilder)
    {
        // Register our default serializer for date objects
        gsonBuilder.registerTypeAdapter(Date.class, new RestDateSerializer());
    }
}
