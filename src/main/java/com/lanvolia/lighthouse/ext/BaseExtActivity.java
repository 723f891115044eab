/*
 * Base screen for requests that arrive as a URI with query parameters. It checks those parameters,
 * makes sure the named user is logged in, confirms the session and authorized modules with the
 * service, and then starts the screen a subclass builds, passing that screen's result back to its
 * own caller. InitializeUI starts this chain. Each step either moves on through a service callback
 * or onActivityResult, or ends the screen with a RESULT_CODE value. Session state is kept in
 * LighthouseContextContainer and ApplicationInfo.
 */
package com.lanvolia.lighthouse.ext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvolia.core.util.DeviceUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.BaseActivity;
import com.lanvolia.lighthouse.CategorySelectorActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.authorization.AuthorizedModuleContract;
import com.lanvolia.lighthouse.entities.base.MobileConfigurationContract;
import com.lanvolia.lighthouse.entities.base.MobileConfigurationParameterContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.IWcfConsumed;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.service.WcfConnectorNotificationService;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.AuthContextItem;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.context.UserContextItem;

import java.util.List;

public abstract class BaseExtActivity extends BaseActivity {

    /**
     * Result codes set for the caller when this screen finishes; the failure codes separate bad
     * parameters, login failure and module authorization from a general failure.
     */
    protected static final int RESULT_CODE_OK = Activity.RESULT_OK;
    protected static final int RESULT_CODE_FAILED = 100;
    protected static final int RESULT_CODE_FAILED_INVALID_PARAMETERS = 101;
    protected static final int RESULT_CODE_FAILED_AUTHENTICATION = 102;
    protected static final int RESULT_CODE_FAILED_AUTHORIZATION = 103;

    /**
     * These request codes let onActivityResult tell a result from the login screen apart from one
     * from the requested screen.
     */
    private static final int REQUEST_CODE_LOGIN = 85462;
    private static final int REQUEST_CODE_REQUESTED_ACTIVITY = 10382;

    private static final String PARAM_SERVER = "server";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_PASSWORD = "password";

    /**
     * Returns an empty string when the intent has no data URI. When the URI exists but lacks the
     * parameter, it can return null, because Uri.getQueryParameter does.
     */
    protected String getParameter(String parameterName) {
        String parameterValue = "";

        Uri data = getIntent().getData();
        if (data != null) {
            parameterValue = data.getQueryParameter(parameterName);
        }

        return parameterValue;
    }

    /**
     * True only for a value that is present and non-empty; data must not be null.
     */
    protected boolean hasParameter(Uri data, String parameterName) {
        boolean hasParameter = !StringUtil.isNullOrEmpty(data.getQueryParameter(parameterName));
        return hasParameter;
    }

    private String getServer() {
        return getParameter(PARAM_SERVER);
    }

    private String getUsername() {
        return getParameter(PARAM_USERNAME);
    }

    /**
     * A missing password becomes an empty string, which isRequestedUserLoggedIn treats as "skip
     * the password comparison".
     */
    private String getPassword() {
        String password = getParameter(PARAM_PASSWORD);
        if (password == null) {
            password = "";
        }

        return password;
    }

    /**
     * A user counts as logged in only when both the stored endpoint and the user token are
     * non-empty.
     */
    private boolean isAnyUserLoggedIn() {
        boolean anyUserLoggedIn = (!StringUtil.isNullOrEmpty(LighthouseContextContainer.getCurrent().getApplication().getEndpoint()) && !StringUtil.isNullOrEmpty(LighthouseContextContainer.getCurrent().getUser().getToken()));
        return anyUserLoggedIn;
    }

    /**
     * Matches the stored auth server and user name against the URI. A password is compared only
     * when the URI gives a non-empty one, so server=s&username=u matches any stored password for u
     * on s.
     */
    private boolean isRequestedUserLoggedIn() {
        AuthContextItem authContextItem = LighthouseContextContainer.getCurrent().getAuth();
        UserContextItem userContextItem = LighthouseContextContainer.getCurrent().getUser();

        boolean requestedUserLoggedIn = isAnyUserLoggedIn()
                && StringUtil.equals(authContextItem.getAuthServer(), getServer())
                && StringUtil.equals(userContextItem.getUsername(), getUsername())
                && (StringUtil.equals("", getPassword()) || StringUtil.equals(userContextItem.getPassword(), getPassword()));

        return requestedUserLoggedIn;
    }

    private void loginRequestedUser() {
        startActivityForResult(AuthActivity.newIntentForLogin(this), REQUEST_CODE_LOGIN);
    }

    /**
     * Returns the Intent of the screen to open. A null return ends this screen with
     * RESULT_CODE_FAILED_INVALID_PARAMETERS.
     */
    protected abstract Intent createRequestedIntent();

    /**
     * Checks the parameters a subclass needs; it is called only after data is known to be
     * non-null.
     */
    protected abstract boolean hasRequiredParameters(Uri data);

    /**
     * Asks the service for configuration to learn whether the stored session still works. A null
     * or empty answer, or an error, sends the user to login; any other answer moves on to loading
     * the requested screen.
     */
    private void checkRequestedUserSession() {
        IDataReceived<MobileConfigurationContract> readerIDataReceived = new IDataReceived<MobileConfigurationContract>() {
            @Override
            public void DataReceived(List<MobileConfigurationContract> dataReceived) {
                if (dataReceived == null || dataReceived.isEmpty()) {
                    loginRequestedUser();
                } else {
                    loadRequestedActivity();
                }
            }

            @Override
            public void ErrorRaised(String errorMessage) {
                loginRequestedUser();
            }
        };

        MobileConfigurationParameterContract mobileConfigurationParameterContract = new MobileConfigurationParameterContract();
        mobileConfigurationParameterContract.deviceId = DeviceUtil.getDeviceId(this);
        mobileConfigurationParameterContract.deviceSerial = DeviceUtil.getSerial();
        mobileConfigurationParameterContract.deviceBrand = DeviceUtil.getBrand();
        mobileConfigurationParameterContract.deviceModel = DeviceUtil.getModel();
        mobileConfigurationParameterContract.operatingSystemVersion = DeviceUtil.getOperatingSystemVersion();
        mobileConfigurationParameterContract.checkPackages = true;
        mobileConfigurationParameterContract.applicationVersion = Integer.toString(4028000);
        DataConnector<MobileConfigurationContract> dataConnector = new DataConnector<>(ServiceMethods.GetConfiguration(), mobileConfigurationParameterContract, MobileConfigurationContract.class);
        dataConnector.RequestNull();
        dataConnector.Execute(readerIDataReceived, "POST");
    }

    /**
     * Fetches the authorized module list when ApplicationInfo has none, stores it there and in the
     * saved context, and then calls itself again, which now takes the else branch.
     */
    private void loadRequestedActivity() {
        if (ApplicationInfo.AuthorizedModules == null) {
            IDataReceived<AuthorizedModuleContract> dataReceived = new IDataReceived<AuthorizedModuleContract>() {
                @Override
                public void DataReceived(List<AuthorizedModuleContract> dataReceived) {
                    // A null list ends the screen with a general failure. Any non-null list, even
                    // an empty one, is stored, so the second call skips the fetch.
                    if (dataReceived == null) {
                        finish(RESULT_CODE_FAILED);
                    } else {
                        ApplicationInfo.AuthorizedModules = dataReceived;
                        LighthouseContextContainer.getCurrent().getAuthorization().getItem().setAuthModule(dataReceived);
                        LighthouseContextContainer.getCurrent().save(BaseExtActivity.this);
                        loadRequestedActivity();
                    }
                }

                @Override
                public void ErrorRaised(String errorMessage) {
                    finish(RESULT_CODE_FAILED);
                }
            };
            DataConnector<AuthorizedModuleContract> dataConnector = new DataConnector<>(ServiceMethods.GetAuthorizedModules(), AuthorizedModuleContract.class);
            dataConnector.RequestNull();
            dataConnector.Execute(dataReceived);
        } else {
            // Only the PERSON module is checked here, whatever screen the subclass asks for.
            if (!ApplicationInfo.CheckModuleAuthorization(Modules.PERSON)) {
                finish(RESULT_CODE_FAILED_AUTHORIZATION);
            } else {
                Intent requestedIntent = createRequestedIntent();
                if (requestedIntent == null) {
                    finish(RESULT_CODE_FAILED_INVALID_PARAMETERS);
                } else {
                    // The requested screen's result comes back in onActivityResult and is passed
                    // on unchanged.
                    startActivityForResult(requestedIntent, REQUEST_CODE_REQUESTED_ACTIVITY);
                }
            }
        }
    }

    /**
     * The URI must exist and carry a non-empty server and username, plus whatever the subclass
     * requires; the password is optional.
     */
    private boolean isDataValid() {
        Uri data = getIntent().getData();
        boolean dataValid = data != null && hasParameter(data, PARAM_SERVER) && hasParameter(data, PARAM_USERNAME) && hasRequiredParameters(data);
        return dataValid;
    }

    /**
     * Subclasses may override this to use another layout.
     */
    protected int getViewLayoutResourceId() {
        return R.layout.activity_ext;
    }

    protected void finish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewLayoutResourceId());
    }

    /**
     * Bad parameters end the screen. If a different user is logged in, that user is logged out
     * first. With no user logged in, the login screen opens straight away. For the matching user,
     * the session is checked with the service.
     */
    @Override
    protected void InitializeUI() {
        if (!isDataValid()) {
            finish(RESULT_CODE_FAILED_INVALID_PARAMETERS);
        } else {
            if (!isRequestedUserLoggedIn()) {
                if (isAnyUserLoggedIn()) {
                    logout();
                } else {
                    loginRequestedUser();
                }
            } else {
                checkRequestedUserSession();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login goes straight to loading the requested screen without the session
        // check; any other result ends the screen with the authentication failure code.
        if (requestCode == REQUEST_CODE_LOGIN) { // login
            if (resultCode == RESULT_OK) {
                loadRequestedActivity();
            } else {
                finish(RESULT_CODE_FAILED_AUTHENTICATION);
            }
        } else if (requestCode == REQUEST_CODE_REQUESTED_ACTIVITY) { // requested activity
            finish(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the stored context, drops the cached category items, turns notifications off and
     * saves the context. It then sends an unsubscribe request whose reply is ignored, and opens
     * the login screen through onLogoutCompleted.
     */
    @Override
    public void clearContext() {
        LighthouseContextContainer.getCurrent().clear(this);
        CategorySelectorActivity._categoryItems = null;
        LighthouseContextContainer.getCurrent().getNotification().getItem().setNotificationOff("off");
        LighthouseContextContainer.getCurrent().save(this);
        WcfConnectorNotificationService wcfConsumer = new WcfConnectorNotificationService(new IWcfConsumed() {
            @Override
            public void OnWcfConsumed(Object result) {
            }
        });
        wcfConsumer.execute(ServiceMethods.GetUnSubscribeUri());

        onLogoutCompleted();
    }

    @Override
    protected void onLogoutCompleted() {
        loginRequestedUser();
    }

    /**
     * Back presses are ignored, leaving the finish(int) paths to close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
