/*
 * Produces the header map sent with requests. Application GUIDs come from the application context
 * item, and device ID, branch, credentials, token and push ID come from the user context item.
 * JSON content type and no-cache headers are added last. getHeaders only delegates to the public
 * generateHeaders, so subclasses can wrap generation and other code can read the map. Every call
 * builds a fresh map.
 */
package com.lanvolia.lighthouse.v3.data;

import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.v3.context.ApplicationContextItem;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.context.UserContextItem;

import java.util.HashMap;

public class NetworkHeaderInterceptor extends HttpHeaderInterceptor
{

    //region Variables

    public static final NetworkHeaderInterceptor DEFAULT = new NetworkHeaderInterceptor();

    //endregion

    //region Constructors

    protected NetworkHeaderInterceptor()
    {
    }

    //endregion

    //region Overrides

    @Override
    protected HashMap<String, String> getHeaders()
    {
        // Overriding generateHeaders in a subclass therefore also changes what getHeaders returns,
        // which SignOutRequest relies on.
        return generateHeaders();
    }

    //endregion

    //region Methods

    public HashMap<String, String> generateHeaders()
    {
        final HashMap<String, String> headers = new HashMap<>();

        final UserContextItem user = LighthouseContextContainer.getCurrent().getUser();
        final ApplicationContextItem application = LighthouseContextContainer.getCurrent().getApplication();

        // Add application properties.
        headers.put("ApplicationType", "7");
        headers.put("ApplicationGUID", application.getGuid());
        headers.put("ApplicationDeploymentGUID", application.getDeploymentGuid());
        headers.put("ApplicationDeploymentEntityGUID", application.getEntityGuid());
        // ClientVersion is a fixed literal, like ApplicationType above; the identity headers
        // around it are read from context.
        headers.put("ClientVersion", "4.28.0");
        // ComputerCode is taken from the user's device ID, not from the application item.
        headers.put("ComputerCode", user.getDeviceId());
        headers.put("BrachGUID", user.getBranchGuid());
        headers.put("Username", user.getUsername());
        headers.put("Password", user.getPassword());
        headers.put("UserGUID", user.getGuid());
        headers.put("Token", user.getToken());
        headers.put("PushID", user.getPushId());

        // Content.
        headers.put("Content-Type", "application/json");
        headers.put("Cache-Control", "no-cache");

        return headers;
    }

    //endregion

}
