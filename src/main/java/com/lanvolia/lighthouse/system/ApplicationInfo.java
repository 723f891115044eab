/*
 * Holds process-wide static state: the current activity, the selected firm, the app and notifier
 * status, the language and the cached authorization lists. The authorization checks fill their
 * list from the current context container on first use, then scan it for a matching ID. On a miss
 * they show a short toast through CurrentActivity and return false. CheckAuthorizationByKey maps
 * three fixed keys to action checks and lets any other key through.
 */
package com.lanvolia.lighthouse.system;

import android.widget.Toast;

import com.lanvolia.lighthouse.BaseActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.authorization.AuthorizedModuleContract;
import com.lanvolia.lighthouse.entities.authorization.MobileFormContract;
import com.lanvolia.lighthouse.entities.login.MobileFirmContract;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import java.util.List;

public class ApplicationInfo {

    /**
     * Used as the toast context and for resource strings here and in Modules, so it must be set
     * before any failing check or name lookup.
     */
    public static BaseActivity CurrentActivity;
    public static MobileFirmContract SelectedFirm;
    public static int APP_BACKGROUND = 1;
    public static int APP_FOREGROUND = 2;
    public static int NOTIFIER_ACTIVE = 3;
    public static int NOTIFIER_INACTIVE = 4;
    /**
     * Starts inactive, while AppStatus starts in the foreground; the four status constants are
     * distinct, so no value means two states.
     */
    public static int NotifierStatus = NOTIFIER_INACTIVE;
    public static int AppStatus = APP_FOREGROUND;
    /**
     * Defaults to 0, the same value as AppLanguages.NONE.
     */
    public static int CurrentLanguage;

    /**
     * Null means not yet loaded; once a load succeeds, even with an empty list, that list is
     * reused and never reloaded here.
     */
    public static List<AuthorizedModuleContract> AuthorizedModules;
    public static List<MobileFormContract> AuthorizedActions;

    public static boolean CheckModuleAuthorization(int moduleID) {
        if (AuthorizedModules == null) {
            // Any failure in the lookup chain is swallowed, which leaves the list null so the next
            // call tries again.
            try {
                AuthorizedModules = LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuthModule();
            } catch (Exception ex) {
            }
        }

        // The null test in the loop condition covers a failed load: the loop runs zero times and
        // falls through to the denial toast.
        for (int i = 0; AuthorizedModules != null && i < AuthorizedModules.size(); i++) {
            if (AuthorizedModules.get(i).ModuleType == (moduleID)) {
                return true;
            }
        }
        Toast.makeText(CurrentActivity, CurrentActivity.getString(R.string.noAuthorization), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Shares the AuthorizedActions cache with the two-argument overload, and matches on the
     * contract ID rather than on a module type.
     */
    public static boolean CheckActionAuthorization(int actionID) {
        if (AuthorizedActions == null) {
            try {
                AuthorizedActions = LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth();
            } catch (Exception ex) {
            }
        }

        for (int i = 0; AuthorizedActions != null && i < AuthorizedActions.size(); i++) {
            if (AuthorizedActions.get(i).ID == (actionID)) {
                return true;
            }
        }
        Toast.makeText(CurrentActivity, CurrentActivity.getString(R.string.noAuthorization), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Does the same lookup as the one-argument version, but the toast shows the caller's message
     * instead of the stock no-authorization string.
     */
    public static boolean CheckActionAuthorization(int actionID, String errorMessage) {
        if (AuthorizedActions == null) {
            try {
                AuthorizedActions = LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth();
            } catch (Exception ex) {
            }
        }

        for (int i = 0; AuthorizedActions != null && i < AuthorizedActions.size(); i++) {
            if (AuthorizedActions.get(i).ID == (actionID)) {
                return true;
            }
        }
        Toast.makeText(CurrentActivity, errorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The key must be non-null; only the three listed keys are checked, and any other key returns
     * true with no lookup or toast.
     */
    public static boolean CheckAuthorizationByKey(String key) {
        if (key.equals("d10a13a7f1fc4fa9a852189e484c9ec1_0")) {
            return CheckActionAuthorization(AuthorizationActions.ViewAsset);
        } else if (key.equals("d10a13a7f1fc4fa9a852189e484c9ec2_0")) {
            return CheckActionAuthorization(AuthorizationActions.Personnel);
        } else if (key.equals("d10a13a7f1fc4fa9a852189e484c9ec2_1")) {
            return CheckActionAuthorization(AuthorizationActions.Patient);
        }
        return true;
    }
}
