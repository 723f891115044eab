/*
 * Holds the lists of authorized modules and authorized mobile form actions, and answers whether a
 * given action ID is among the actions.
 */
package com.lanvolia.lighthouse.v3.context.data;

import com.lanvolia.lighthouse.entities.authorization.AuthorizedModuleContract;
import com.lanvolia.lighthouse.entities.authorization.MobileFormContract;

import java.util.List;

public final class Authorization {
  private List<AuthorizedModuleContract> authModule;

  private List<MobileFormContract> auth;

  public List<AuthorizedModuleContract> getAuthModule() {
    return authModule;
  }

  public void setAuthModule(List<AuthorizedModuleContract> authModule) {
    this.authModule = authModule;
  }

  public List<MobileFormContract> getAuth() {
    return auth;
  }

  public void setAuth(List<MobileFormContract> auth) {
    this.auth = auth;
  }

  /**
   * Scans auth in order and stops at the first entry whose ID matches. It returns false for an
   * empty list and throws if auth was never set.
   */
  public boolean hasAuth(int actionId) {
    boolean hasAuth = false;
    for (MobileFormContract authorizedAction : auth) {
      if (authorizedAction.ID == actionId) {
        hasAuth = true;
        break;
      }
    }

    return hasAuth;
  }
}
