/*
 * Downloads a response body into a local file through Retrofit. onSend obtains the API from
 * NetworkRequest.createApi, builds the call with createApiDownloadCall instead of createApiCall,
 * and enqueues it. A 200 body is streamed to getTargetFile on an AsyncTask, and only after the
 * whole stream is written is createResponse delivered as success. Non-200 codes, network errors, a
 * null API and write exceptions all end in deliverFailure.
 */
package com.lanvolia.core.data.network;

import android.os.AsyncTask;

import com.lanvolia.core.data.ResponseHandler;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DownloadRequest<TApi, TResponse extends DownloadResponse> extends NetworkRequest<TApi, TResponse>
{
    // ** Constructor
    public DownloadRequest(ResponseHandler context) {
        super(context);
    }

    @Override
    protected Call<TResponse> createApiCall(TApi api) {
        // Not used, downloads go through createApiDownloadCall
        return null;
    }

    @Override
    protected void onSend() {
        // Prepare api call
        TApi api = createApi();
        // createApi yields null when Retrofit could not be built, so the request fails at once
        // instead of enqueueing.
        if (api == null) {
            deliverFailure();
            return;
        }
        Call<ResponseBody> apiCall = createApiDownloadCall(api);

        // We need to exceptionally implement Callback
        apiCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                // Write the body to the target file only on success
                if (isSuccessful(response))
                {
                    // The copy runs on a background task so the stream is not read on the thread
                    // Retrofit uses for callbacks.
                    writeAsync(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                deliverFailure(call, t);
            }
        });
    }

    protected void writeAsync(final ResponseBody responseBody)
    {
        AsyncTask<Void, Void, Void> writeTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                write(responseBody);
                return null;
            }
        };
        writeTask.execute();
    }

    /**
     * Reads the body in 1024-byte chunks until read returns -1, writing each chunk's read count of
     * bytes to the target file. Any exception, including an unopenable target path, is delivered
     * as a failure with its message. Both streams are closed in finally, and errors from closing
     * are ignored.
     */
    protected void write(ResponseBody response)
    {
        BufferedInputStream in = null;
        OutputStream out = null;

        try
        {
            byte[] fileReader = new byte[1024];

            in = new BufferedInputStream(response.byteStream());
            out = new FileOutputStream(getTargetFile());
            while (true)
            {
                int read = in.read(fileReader);

                if (read == -1)
                {
                    break;
                }

                out.write(fileReader, 0, read);
            }

            // Success is delivered only after the loop ends, so the receiver sees a fully written
            // file.
            deliverSuccessResponse(createResponse());
        }
        catch (Exception e)
        {
            // getMessage may be null here; it is passed on as the failure message unchanged.
            deliverFailure(e.getMessage());
        }
        finally
        {
            try {
                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * The target file's local path
     *
     * @return String
     */
    abstract protected String getTargetFile();

    /**
     * Create a working instance of TResponse
     *
     * @return TResponse
     */
    abstract protected TResponse createResponse();

    /**
     * Put the current download request
     *
     * @return Call<ResponseBody>
     */
    abstract protected Call<ResponseBody> createApiDownloadCall(TApi api);

}
