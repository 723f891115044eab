/*
 * Loads string or integer array resources by name from the package of
 * ApplicationInfo.CurrentActivity, which must be set before either method is called.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.system.ApplicationInfo;

public class ResourceArrayManager {

    public static String[] Get(String key) {

        // getIdentifier returns 0 for an unknown name, and getStringArray(0) then throws
        // Resources.NotFoundException.
        int id = ApplicationInfo.CurrentActivity.getResources().getIdentifier(key, "array", ApplicationInfo.CurrentActivity.getPackageName());
        return ApplicationInfo.CurrentActivity.getResources().getStringArray(id);
    }


    public static int[] GetInt(String key) {

        int id = ApplicationInfo.CurrentActivity.getResources().getIdentifier(key, "array", ApplicationInfo.CurrentActivity.getPackageName());
        return ApplicationInfo.CurrentActivity.getResources().getIntArray(id);
    }
}
