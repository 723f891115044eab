/*
 * Holds the persisted auth-server address and builds the login service endpoint from it. The
 * record is stored under the ContextAuth key and reports itself as session-independent to the base
 * ContextItem. getAuthServiceEndpoint normalizes the configured server by adding the secured
 * scheme and a trailing slash when they are missing, then appends the fixed login path.
 */
package com.lanvolia.lighthouse.v3.context;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.core.util.context.ContextItem;
import com.lanvolia.lighthouse.v3.context.data.Auth;

public class AuthContextItem extends ContextItem<Auth> {
    private static final String ENDPOINT_PREFIX = "https://";
    /**
     * Appended after the server part, which is guaranteed to end with a slash.
     */
    private static final String ENDPOINT_POSTFIX = "loginservice/api/v0/login/";

    private Auth auth;

    @Override
    protected Auth createItem() {

        return new Auth();
    }

    @Override
    protected Auth getItem() {
        return auth;
    }

    @Override
    protected void setItem(Auth item) {
        this.auth = item;
    }

    @Override
    protected Class<Auth> getItemClass() {
        return Auth.class;
    }

    @Override
    protected String getPreferenceKey() {

        return ContextPreferenceKey.ContextAuth;
    }

    /**
     * Reported to the base context machinery as not tied to a user session, unlike the other items
     * in the container.
     */
    @Override
    public boolean isSessionIndependent() {

        return true;
    }

    /**
     * True only for a non-null, non-empty server value. This assumes the auth record has been set.
     */
    public boolean isAuthServerValid() {

        return !StringUtil.isNullOrEmpty(this.auth.authServer);
    }

    public String getAuthServer() {

        return auth.authServer;
    }

    /**
     * Returns an empty string when no server is configured. Otherwise a bare host gets both the
     * scheme and the slash added before the login path, and a value that already starts with the
     * scheme and ends with a slash is used as is.
     */
    public String getAuthServiceEndpoint() {

        String authServiceEndpoint = "";

        if (isAuthServerValid()) {
            String authServer = getAuthServer();

            StringBuilder authServiceEndpointBuilder = new StringBuilder();

            // The scheme is prepended only when the value does not already start with it. An
            // existing prefix is kept untouched.
            if (!authServer.startsWith(ENDPOINT_PREFIX)) {

                authServiceEndpointBuilder.append(ENDPOINT_PREFIX);
            }

            authServiceEndpointBuilder.append(authServer);

            // Ensures exactly one slash sits between the server and the login path when the server
            // lacks a trailing one.
            if (!authServer.endsWith("/")) {

                authServiceEndpointBuilder.append("/");
            }

            authServiceEndpointBuilder.append(ENDPOINT_POSTFIX);
            authServiceEndpoint = authServiceEndpointBuilder.toString();
        }

        return authServiceEndpoint;
    }

    public void setAuthServer(String authServer) {

        auth.authServer = authServer;
    }
}
