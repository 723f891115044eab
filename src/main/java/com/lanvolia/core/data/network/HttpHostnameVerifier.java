/*
 * Hostname verifier that delegates every check to the platform default from HttpsURLConnection, so
 * OkHttp applies that same rule.
 */
package com.lanvolia.core.data.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpHostnameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        // Check the host name against the certificate
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
