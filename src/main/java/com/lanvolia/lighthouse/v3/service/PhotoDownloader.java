/*
 * Extends the image loader's HTTP downloader so that every connection made by createConnection
 * gets the header map from BaseRequest.getHeaders. PhotoService installs it in the loader
 * configuration. The constructors only pass the context and timeouts to the base class.
 */
package com.lanvolia.lighthouse.v3.service;

import android.content.Context;

import com.lanvolia.lighthouse.v3.data.BaseRequest;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class PhotoDownloader extends BaseImageDownloader {

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection httpConnection = super.createConnection(url, extra);

        // Attach the same headers used by API requests
        Map<String, String> headerMap = BaseRequest.getHeaders();
        // A null map is skipped, which leaves only the base class's properties. setRequestProperty
        // overwrites any value already set for the same key.
        if (headerMap != null) {
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                httpConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return httpConnection;
    }

    public PhotoDownloader(Context context) {
        super(context);
    }

    public PhotoDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
