/*
 * Supplies fixed key names as string literals, plus the application type as the decimal string of
 * ApplicationTypes.ANDROID; the class is final and keeps no state, so each call returns the same
 * text.
 */
package com.lanvolia.lighthouse.system;

import com.lanvolia.lighthouse.entities.base.ApplicationTypes;

public final class Credentials {

    public static String getPasswordKey() {
        return "Password";
    }

    public static String getComputerCodeKey() {
        return "ComputerCode";
    }

    /**
     * Returns the value itself, unlike the other methods, which return key names;
     * getApplicationTypeKey gives the name that goes with it.
     */
    public static String getApplicationType() {
        return String.valueOf(ApplicationTypes.ANDROID);
    }

    public static String getApplicationDeploymentGUIDKey() {
        return "ApplicationDeploymentGUID";
    }

    public static String getApplicationGUIDKey() {
        return "ApplicationGUID";
    }

    public static String getUserGUIDKey() {
        return "UserGUID";
    }

    public static String getTokenKey() {
        return "Token";
    }

    public static String getUsernameKey() {
        return "Username";
    }

    public static String getPushIDKey() {
        return "PushID";
    }

    public static String getApplicationDeploymentEntityGuidKey() {
        return "ApplicationDeploymentEntityGUID";
    }

    public static String getApplicationTypeKey() {
        return "ApplicationType";
    }
}
