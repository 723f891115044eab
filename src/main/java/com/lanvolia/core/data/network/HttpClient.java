/*
 * Builds the OkHttpClient that Retrofit uses. TLS runs through an SSLContext initialised with an
 * HttpTrustManager, and HttpHostnameVerifier performs hostname checks. The caller's header
 * interceptor comes first, then a logcat logger. Connect and read timeouts are both 300 seconds.
 * Each newInstance call builds a fresh client, and the private constructor prevents instances of
 * the class itself.
 */
package com.lanvolia.core.data.network;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClient
{
	// ** Constants
	private static final String SSL_CONTEXT_NAME = "SSL";
	private static final String LOGCAT_TAG_NAME = "BORDANET";
	/**
	 * Interpreted in seconds by the builder below, and applied to both read and connect.
	 */
	private static final long TIMEOUT = 300; // 5 minutes timeout

    // ** Constructors
    private HttpClient() {}

    public static OkHttpClient newInstance(HttpHeaderInterceptor headerInterceptor) throws KeyManagementException, NoSuchAlgorithmException
    {
        // Build the new information
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        HttpTrustManager trustManager = new HttpTrustManager();
        HttpHostnameVerifier hostnameVerifier = new HttpHostnameVerifier();
        SSLContext sslContext = SSLContext.getInstance(SSL_CONTEXT_NAME);
        SecureRandom secureRandom = new SecureRandom();
        // The same trust manager instance goes into the SSLContext and into the builder, since
        // OkHttp is given the socket factory together with its trust manager.
        TrustManager[] trustManagers = new javax.net.ssl.TrustManager[] { trustManager };

        // Prepare the client
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(LOGCAT_TAG_NAME, message);
            }
        });
        // A null key manager array means no client key material is supplied.
        sslContext.init(null, trustManagers, secureRandom);
        // HEADERS level logs request and response lines with their headers, but not bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Interceptors run in the order added, so the logger sees headers that the header
        // interceptor has already attached.
        return httpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager).hostnameVerifier(hostnameVerifier)
				.addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor).readTimeout(TIMEOUT, TimeUnit.SECONDS).connectTimeout(TIMEOUT, TimeUnit.SECONDS).build();
    }
}
