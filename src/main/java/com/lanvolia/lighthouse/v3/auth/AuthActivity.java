/*
 * Drives sign-in as a chain of fragments and server calls: splash, then either a configuration
 * check for a user already logged in or the sign-in form, then firm and branch choice, a
 * set-current-branch call, a notification deployment lookup and the configuration check that opens
 * the main menu. Fragments report back through the controller interfaces implemented here, and
 * responses arrive at onResponseSuccess overloads chosen by response type. State is shared through
 * LighthouseContextContainer, while the chosen firm and branch ride as extras on the activity's
 * own Intent. Started for a result without the login flag, the activity signs out and finishes
 * instead.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.lanvolia.core.data.Request;
import com.lanvolia.core.ui.BordaCircleImageView;
import com.lanvolia.core.util.DeviceUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.login.DeploymentGuidOfBranchByApplicationResponseContract;
import com.lanvolia.lighthouse.service.DataConnectorNotificationService;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.lanvolia.lighthouse.v3.core.SharedElement;
import com.lanvolia.lighthouse.v3.data.auth.SetCurrentBranchRequest;
import com.lanvolia.lighthouse.v3.data.auth.SetCurrentBranchResponse;
import com.lanvolia.lighthouse.v3.data.auth.SignInRequest;
import com.lanvolia.lighthouse.v3.data.auth.SignInResponse;
import com.lanvolia.lighthouse.v3.data.auth.SignOutRequest;
import com.lanvolia.lighthouse.v3.data.auth.SignOutResponse;
import com.lanvolia.lighthouse.v3.entity.Branch;
import com.lanvolia.lighthouse.v3.entity.Firm;

import java.util.List;
import java.util.Locale;

public class AuthActivity extends BaseActivity implements
        AuthSignInController,
        AuthFirmSelectionController,
        AuthBranchSelectionController,
        AuthSplashController {

    /**
     * Extra keys; the firm and branch keys are written onto this activity's own launch Intent, so
     * the selection is read back from there rather than from fields.
     */
    private static final String KEY_STARTED_FOR_LOGIN_RESULT = "key_started_for_login_result";
    private static final String KEY_SELECTED_FIRM = "key_selected_firm";
    private static final String KEY_SELECTED_BRANCH = "key_selected_branch";

    public static Intent newIntent(Context context) {
        return new Intent(context, AuthActivity.class);
    }

    public static Intent newIntent(Context context, int requestCode) {
        return new Intent(context, AuthActivity.class);
    }

    /**
     * Only this factory sets the login flag. That flag makes start() show the splash even when the
     * caller waits for a result, and makes a completed configuration check finish with RESULT_OK
     * instead of opening the main menu.
     */
    public static Intent newIntentForLogin(Context context) {
        Intent btn = new Intent(context, AuthActivity.class);
        btn.putExtra(KEY_STARTED_FOR_LOGIN_RESULT, true);
        return btn;
    }

    /**
     * Returns null until setSelectedFirm has run; sendSetCurrentBranchRequest and the branch
     * response read its fields, so a firm must be stored before a branch is chosen.
     */
    private Firm getSelectedFirm() {
        return (Firm) getIntent().getSerializableExtra(KEY_SELECTED_FIRM);
    }

    private void setSelectedFirm(Firm selectedFirm) {
        getIntent().putExtra(KEY_SELECTED_FIRM, selectedFirm);
    }

    private Branch getSelectedBranch() {
        return (Branch) getIntent().getSerializableExtra(KEY_SELECTED_BRANCH);
    }

    private void setSelectedBranch(Branch selectedBranch) {
        getIntent().putExtra(KEY_SELECTED_BRANCH, selectedBranch);
    }

    private boolean getStartedForLoginResult() {
        return getIntent().getBooleanExtra(KEY_STARTED_FOR_LOGIN_RESULT, false);
    }

    /**
     * Runs on both outcomes of the sign-out request, so sign-out always ends with the context
     * cleared, RESULT_OK set and the activity finished, whatever the server answered.
     */
    private void clearUserContext() {
        LighthouseContextContainer.getCurrent().clear(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Accepts the pair only when StringUtil judges both strings to be printable ASCII; a false
     * result here stops sign-in before any request is sent or the context is changed.
     */
    private boolean isUsernameAndPasswordValid(String username, String password) {

        if (!StringUtil.isPrintableAsciiString(username))
            return false;

        if (!StringUtil.isPrintableAsciiString(password))
            return false;


        return true;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        // On the sign-in form or the splash, back quits; on the firm or branch lists it falls
        // through to the default handling.
        if (currentFragment instanceof AuthSignInFragment || currentFragment instanceof AuthSplashFragment) {
            quit();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void start() {

        // A start that awaits a result but lacks the login flag means the caller wants a sign-out;
        // the response overloads below then clear the context and finish.
        if (startedForResult() && !getStartedForLoginResult()) {

            SignOutRequest request = new SignOutRequest(this);

            request.send();
        }

        else {
            addFragment(AuthSplashFragment.newInstance());
        }
    }

    //region Sign Out
    @SuppressWarnings("UnusedParameters")
    public void onResponseSuccess(SignOutResponse signOutResponse) {
        clearUserContext();
    }

    @SuppressWarnings({"UnusedParameters"})
    public void onResponseFailure(SignOutRequest request, int httpStatusCode, String responseDataOrMessage) {
        clearUserContext();
    }
    //endregion

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_v3_auth;
    }

    @Override
    public boolean canSendRequest(Request request, boolean isAutoRequest) {
        // A sign-out is let through without the base class's check, whatever that check would
        // decide for other requests.
        if (request instanceof SignOutRequest)
            return true;

        else
            return super.canSendRequest(request, isAutoRequest);
    }

    //region Sign In Request
    @Override
    public void onSignInButtonClick(String authServer, String username, String password) {
        // A validation failure shows the same wrong-credentials message as a rejected sign-in, and
        // nothing is sent.
        if ( !isUsernameAndPasswordValid(username, password)) {

            showError(getString(R.string.auth_wrong_username_or_password));

            return;

        }

        SignInRequest request = new SignInRequest(this);
        // Locale.ROOT keeps lowercasing independent of the device language; under a Turkish
        // locale, for example, 'I' would otherwise become a dotless i.
        request.username = username.toLowerCase(Locale.ROOT);
        request.password = password;
        request.deviceId = DeviceUtil.getDeviceId(this);

        // The context is reset before this attempt's server, endpoint and credentials are written,
        // and the auth service endpoint is read only after setAuthServer has stored the new
        // server.
        LighthouseContextContainer.getCurrent().clear(this);

        LighthouseContextContainer.getCurrent().getAuth().setAuthServer(authServer);

        LighthouseContextContainer.getCurrent().getApplication().setEndpoint(
                LighthouseContextContainer.getCurrent().getAuth().getAuthServiceEndpoint()
        );

        LighthouseContextContainer.getCurrent().getUser().setCredentials(
                request.username,
                request.password,
                request.deviceId
        );

        request.send();
    }

    @SuppressWarnings("UnusedParameters")
    public void onResponseSuccess(SignInResponse signInResponse) {

        if (signInResponse.hasException()) {

            showError(getString(R.string.auth_wrong_username_or_password));
        }

        else {

            LighthouseContextContainer.getCurrent().getUser().setAuthentication(
                    signInResponse.userGuid,
                    signInResponse.token,
                    signInResponse.userFirstName,
                    signInResponse.userLastName
            );

            LighthouseContextContainer.getCurrent().getApplication().setLanguage(signInResponse.language);

            // The firm count picks the next step: none shows an error and stops, exactly one is
            // selected without showing a list, and two or more open the firm selection fragment.
            if (signInResponse.authorizedFirms.size() == 0)
                showError(getString(R.string.auth_no_firm_found));

            else if (signInResponse.authorizedFirms.size() == 1)
                onFirmSelected(signInResponse.authorizedFirms.get(0));

            else
                addFragment(AuthFirmSelectionFragment.newInstance(signInResponse.authorizedFirms));
        }
    }
    //endregion

    //region Firm Selection
    @Override
    public void onFirmSelected(Firm firm) {
        // With no branches the firm is not stored and the flow stops at an error; a single branch
        // is chosen directly, and several open the branch list.
        if (firm.branches.size() == 0)
            showError(getString(R.string.auth_no_branch_found));

        else {
            // Stored before branch selection because sendSetCurrentBranchRequest reads the firm
            // back from the Intent rather than taking it as a parameter.
            setSelectedFirm(firm);

            if (firm.branches.size() == 1)
                onBranchSelected(firm.branches.get(0));
            else
                addFragment(AuthBranchSelectionFragment.newInstance(firm.branches));
        }
    }
    //endregion

    //region Branch Selection
    @Override
    public void onBranchSelected(Branch branch) {
        setSelectedBranch(branch);

        sendSetCurrentBranchRequest(false);
    }

    /**
     * Replaces the auth service endpoint set at sign-in with the firm's endpoint, notification
     * endpoint and deployment before sending. forceLogin is false on the first attempt and true
     * only when the user accepts the session-already-exists dialog.
     */
    private void sendSetCurrentBranchRequest(boolean forceLogin) {
        Firm firm = getSelectedFirm();
        Branch branch = getSelectedBranch();

        SetCurrentBranchRequest request = new SetCurrentBranchRequest(this);

        LighthouseContextContainer.getCurrent().getApplication().setEndpoint(firm.lighthouseEndpoint);
        LighthouseContextContainer.getCurrent().getApplication().setNotificationEndpoint(firm.notificationEndpoint);

        LighthouseContextContainer.getCurrent().getApplication().setDeployment(
                firm.deploymentGuid,
                branch.guid
        );

        request.forceLogin = forceLogin;

        request.send();
    }

    @SuppressWarnings("UnusedParameters")
    public void onResponseSuccess(SetCurrentBranchResponse setCurrentBranchResponse) {

        // An exception takes the branch below; a successful reply for a user who is not personnel
        // only shows an error and leaves the context unsaved.
        if (setCurrentBranchResponse.hasException()) {

            // Only the exact message SessionAlreadyExists offers a retry. Confirming resends with
            // forceLogin true, using the same firm and branch still held in the Intent; any other
            // exception is shown as a technical error.
            if (StringUtil.equals(setCurrentBranchResponse.exceptionMessage, "SessionAlreadyExists")) {

                showDialog
                        (
                            getString(R.string.app_warning),
                            getString(R.string.auth_session_already_exists),
                            getString(R.string.app_yes),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendSetCurrentBranchRequest(true);
                                }
                            }
                        );
            }

            else {
                showError(getString(R.string.app_error_technical));
            }

        }

        else if (!setCurrentBranchResponse.isPersonnel())
            showError(getString(R.string.auth_no_personnel));

        else {
            Firm firm = getSelectedFirm();
            Branch branch = getSelectedBranch();

            LighthouseContextContainer.getCurrent().getUser().setPersonnel(
                    firm.id,
                    firm.name,
                    branch.id,
                    branch.guid,
                    branch.name,
                    setCurrentBranchResponse.personnelId
            );

            // Saved before the notification lookup, which saves again once it has added the
            // notification deployment guid.
            LighthouseContextContainer.getCurrent().save(this);

            // Configuration is checked only from that flow's success path, so the main menu is
            // reached only after the notification guid is stored.
            GetNotificationDeploymentGuidFlow();
        }
    }
    //endregion

    @Override
    protected void onCheckConfigurationCompleted() {

        // Callers that used newIntentForLogin get RESULT_OK back instead of the main menu.
        if (getStartedForLoginResult()) {
            setResult(RESULT_OK);

            finish();
        }

        else {
            loadMainMenu();
        }
    }

    @Override
    protected void onCheckConfigurationFailed() {
        quit();
    }

    //region Splash
    @Override
    public void onSplashAnimationCompleted(BordaCircleImageView splashIcon, ImageView logo) {
        // A user already logged in skips the sign-in, firm and branch steps and goes straight to
        // the configuration check with true, whereas the new-login path passes false.
        if (LighthouseContextContainer.getCurrent().getUser().isLoggedIn()) {
            checkConfiguration(true);
        }

        else {
            // The splash icon and logo are handed over as shared elements under transition names
            // taken from resources, so views in the sign-in fragment that carry the same names can
            // animate from them.
            addFragment
                    (
                            AuthSignInFragment.newInstance(),
                            new SharedElement[]{
                                    new SharedElement(
                                            getString(R.string.transition_auth_application_icon),
                                            splashIcon
                                    ),
                                    new SharedElement(
                                            getString(R.string.transition_auth_firm_logo),
                                            logo
                                    )
                            }
                    );
        }
    }

    @Override
    public void showProgress() {
        // While the splash fragment is current, its loading animation stands in for the base
        // progress indicator.
        Fragment currentFragment = getCurrentFragment();

        if (currentFragment instanceof AuthSplashFragment)
            ((AuthSplashFragment) currentFragment).showLoadingAnimation();

        else
            super.showProgress();
    }
    //endregion

    //region GetDeploymentGuidOfBranchByApplication
    /**
     * Fetches the notification deployment guid, stores it and then checks the configuration.
     */
    private void GetNotificationDeploymentGuidFlow() {
        // DataReceived reads the first element, so it needs a non-empty list. It saves the context
        // and only then checks configuration. On error the progress is hidden and the error is
        // shown (a technical error when it has no text), so configuration is not checked.
        showProgress();
        DataConnectorNotificationService<DeploymentGuidOfBranchByApplicationResponseContract> dataConnector = new DataConnectorNotificationService<>(
                ServiceMethods.GetDeploymentGuidOfBranchByApplicationUrl(),
                DeploymentGuidOfBranchByApplicationResponseContract.class);
        dataConnector.Execute(new IDataReceived<DeploymentGuidOfBranchByApplicationResponseContract>() {
            @Override
            public void DataReceived(List<DeploymentGuidOfBranchByApplicationResponseContract> dataList) {
                LighthouseContextContainer.getCurrent().getNotification().getItem().setNotificationDeploymentGuid(dataList.get(0).get(0));
                LighthouseContextContainer.getCurrent().save(AuthActivity.this);
                dismissProgress();
                checkConfiguration(false);
            }

            @Override
            public void ErrorRaised(String message) {
                dismissProgress();
                showError(StringUtil.isNullOrEmpty(message) ? getString(R.string.app_error_technical) : message);
            }

        }, "GET", this);
    }
    //endregion
}
