/*
 * Callback the sign-in form uses to pass on the entered server, username and password.
 */
package com.lanvolia.lighthouse.v3.auth;

import com.lanvolia.lighthouse.v3.core.BaseController;

public interface AuthSignInController extends BaseController {

    void onSignInButtonClick(String authServer, String username, String password);

}
