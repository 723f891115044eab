/*
 * Uploads a zipped local file through Retrofit. onSend runs on an AsyncTask, which obtains the
 * API, zips getSourceFile via ZipUtil.zip, and wraps the resulting path as an octet-stream body.
 * It passes that body to createApiUploadCall and enqueues the call. A 200 reply delivers
 * createResponse(response), by default the parsed body. A null API, a non-200 code, a network
 * error or an IOException while zipping ends in deliverFailure.
 */
package com.lanvolia.core.data.network;

import android.os.AsyncTask;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.core.util.ZipUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class UploadRequest<TApi, TResponse extends UploadResponse> extends NetworkRequest<TApi, TResponse> {

    // ** Constants
    private static final String MEDIA_TYPE = "application/octet-stream";

    // ** Constructor
    public UploadRequest(ResponseHandler context) {
        super(context);
    }

    @Override
    protected void onSend()
    {
        // Prepare api call
        AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params) {
                try
                {
                    // Content to upload
                    TApi api = createApi();
                    // A null API means Retrofit could not be built; nothing is zipped or sent.
                    if (api == null)
                    {
                        deliverFailure();
                        return null;
                    }
                    // The String returned by ZipUtil.zip is treated as the path of the file to
                    // send.
                    File file = new File(ZipUtil.zip(getSourceFile()));
                    RequestBody fileRequest = RequestBody.create(MediaType.parse(MEDIA_TYPE), file);
                    retrofit2.Call<TResponse> apiCall = createApiUploadCall(api, fileRequest);

                    // We need to exceptionally implement Callback
                    apiCall.enqueue(new retrofit2.Callback<TResponse>()
                    {
                        @Override
                        public void onResponse(retrofit2.Call<TResponse> call, Response<TResponse> response) {
                            // isSuccessful delivers the failure itself for non-200 codes.
                            if (isSuccessful(response))
                            {
                                deliverSuccessResponse(createResponse(response));
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<TResponse> call, Throwable t) {
                            deliverFailure(call, t);
                        }
                    });
                }
                catch (IOException e)
                {
                    // Only IOException is caught; its message becomes the failure message through
                    // NetworkRequest.deliverFailure.
                    deliverFailure(null, e);
                }

                return null;
            }
        };
        sendTask.execute();
    }

    @Override
    protected Call<TResponse> createApiCall(TApi api) {
        // Not used, uploads go through createApiUploadCall
        return null;
    }

    /**
     * Hook for subclasses that build their result differently; by default it returns the
     * Retrofit-parsed body, which may be null.
     */
    protected TResponse createResponse(Response<TResponse> response)
    {
        return response.body();
    }

    /**
     * The source file's local path
     *
     * @return String
     */
    abstract protected String getSourceFile();

    /**
     * Put the file upload request
     *
     * @return Call<TResponse>
     */
    abstract protected Call<TResponse> createApiUploadCall(TApi api, RequestBody file);

}
