/*
 * Sends requests exactly like WcfConnector but through its own OkHttp client, whose headers start
 * from the base credential map and then replace the application and deployment GUIDs with the
 * notification ones from the current context. It is meant for the notification endpoint URLs in
 * ServiceMethods.
 */
package com.lanvolia.lighthouse.service;

import com.lanvolia.core.data.network.HttpClient;
import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.system.Credentials;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.context.data.Notification;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class WcfConnectorNotificationService extends WcfConnector {

    /**
     * Like the parent's client, stays null if creation throws.
     */
    private static OkHttpClient _httpClientNotificationService;

    static {
        try {
            _httpClientNotificationService = HttpClient.newInstance(new HttpHeaderInterceptor() {
                @Override
                protected HashMap<String, String> getHeaders() {
                    // Uses the same keys as getHeadersMap, so put overwrites: an application GUID
                    // A and notification GUID N send N, while a null N leaves A in place.
                    HashMap<String,String> headers = WcfConnector.getHeadersMap();
                    Notification notification = LighthouseContextContainer.getCurrent().getNotification().getItem();
                    if(notification.getNotificationApplicationGuid()!=null){
                        headers.put(Credentials.getApplicationGUIDKey(), notification.getNotificationApplicationGuid());
                    }
                    if(notification.getNotificationDeploymentGuid()!=null){
                        headers.put(Credentials.getApplicationDeploymentGUIDKey(), notification.getNotificationDeploymentGuid());
                    }
                    return headers;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the client differs; request building and result handling come from WcfConnector.
     */
    @Override
    protected OkHttpClient getHttpClient() {
        return _httpClientNotificationService;
    }

    public WcfConnectorNotificationService (IWcfConsumed listener){ super(listener);}
}
