/*
 * Builds a request's header map from the current context, each value under a fixed header name.
 * Application identifiers come from the application item, and the user's identity, credentials,
 * token and push ID come from the user item. A new map is built on every getHeaders call, so the
 * headers show the context at that moment, not its state when the interceptor was created.
 */
package com.lanvolia.lighthouse.v3.data;

import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.entities.base.ApplicationTypes;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.context.UserContextItem;
import com.lanvolia.lighthouse.v3.context.data.Application;

import java.util.HashMap;

public class BaseRequestInterceptor extends HttpHeaderInterceptor
{

    /**
     * Header names are protected constants so subclasses can add or replace entries under the same
     * keys.
     */
    protected static final String KEY_APPLICATION_TYPE = "ApplicationType";
    protected static final String KEY_APPLICATION_GUID = "ApplicationGUID";
    protected static final String KEY_APPLICATION_DEPLOYMENT_GUID = "ApplicationDeploymentGUID";
    protected static final String KEY_APPLICATION_DEPLOYMENT_ENTITY_GUID = "ApplicationDeploymentEntityGUID";
    protected static final String KEY_APPLICATION_COMPUTER_CODE = "ComputerCode";
    protected static final String KEY_USER_GUID = "UserGUID";
    protected static final String KEY_USER_USERNAME = "Username";
    protected static final String KEY_USER_PASSWORD = "Password";
    protected static final String KEY_USER_TOKEN = "Token";
    protected static final String KEY_USER_PUSH_ID = "PushID";


    @Override
    protected HashMap<String, String> getHeaders()
    {
        final HashMap<String, String> headerMap = new HashMap<>();

        final UserContextItem userContextItem = LighthouseContextContainer.getCurrent().getUser();
        // Reads the raw Application item's fields, not the ApplicationContextItem getters that
        // NetworkHeaderInterceptor uses.
        final Application application = LighthouseContextContainer.getCurrent().getApplication().getItem();

        // Add application properties.
        headerMap.put(KEY_APPLICATION_GUID, application.guid);
        // The type is the string form of ApplicationTypes.ANDROID, not a literal.
        headerMap.put(KEY_APPLICATION_TYPE, String.valueOf(ApplicationTypes.ANDROID));
        headerMap.put(KEY_APPLICATION_DEPLOYMENT_GUID, application.applicationDeploymentGuid);
        headerMap.put(KEY_APPLICATION_DEPLOYMENT_ENTITY_GUID, application.applicationDeploymentEntityGuid);
        headerMap.put(KEY_APPLICATION_COMPUTER_CODE, application.computerCode);

        // Add user properties.
        headerMap.put(KEY_USER_GUID, userContextItem.getGuid());
        headerMap.put(KEY_USER_USERNAME, userContextItem.getUsername());
        headerMap.put(KEY_USER_PASSWORD, userContextItem.getPassword());
        headerMap.put(KEY_USER_TOKEN, userContextItem.getToken());
        headerMap.put(KEY_USER_PUSH_ID, userContextItem.getPushId());

        return headerMap;
    }

}
