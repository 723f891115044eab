/*
 * Checks TLS certificate chains exactly as the platform does. It finds the default X509 trust
 * manager once, at construction, and forwards every check and the issuer list to it. Construction
 * fails with IllegalStateException if the platform offers no such manager.
 */
package com.lanvolia.core.data.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates to the platform default trust manager, which checks the server's certificate chain
 * against the system trust store.
 */
public class HttpTrustManager implements X509TrustManager
{
    private final X509TrustManager defaultTrustManager;

    public HttpTrustManager()
    {
        defaultTrustManager = getDefaultTrustManager();
    }

    private static X509TrustManager getDefaultTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager among the factory's managers is used, and any others are
            // ignored.
            for (TrustManager trustManager : factory.getTrustManagers())
            {
                if (trustManager instanceof X509TrustManager)
                {
                    return (X509TrustManager) trustManager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            // The factory itself failed, for example because the default algorithm is unavailable;
            // the cause is kept.
            throw new IllegalStateException("No default trust manager", e);
        }
        // Reached only when the factory worked but returned no X509 manager, which the message
        // tells apart from a factory failure.
        throw new IllegalStateException("No default X509 trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
