/*
 * Keeps the login server address and builds the full login service URL from it.
 */
package com.lanvolia.lighthouse.v3.context.data;

import com.lanvolia.core.util.StringUtil;

public class Auth {
  private static final String ENDPOINT_PREFIX = "https://";
  private static final String ENDPOINT_POSTFIX = "loginservice/api/v0/login/";

  public String authServer;

  public boolean isAuthServerValid() {
    return !StringUtil.isNullOrEmpty(authServer);
  }

  public String getAuthServiceEndpoint() {
    String authServerEndpoint = "";
    if (isAuthServerValid()) {
      StringBuilder authServiceEndpointBuilder = new StringBuilder();

      if (!authServer.startsWith(ENDPOINT_PREFIX)) {
        authServiceEndpointBuilder.append(ENDPOINT_PREFIX);
      }

      authServiceEndpointBuilder.append(authServer);

      if (!authServer.endsWith("/")) {
        authServiceEndpointBuilder.append("/");
      }

      authServiceEndpointBuilder.append(ENDPOINT_POSTFIX);

      authServerEndpoint = authServiceEndpointBuilder.toString();
    }

    return authServerEndpoint;
  }
}
