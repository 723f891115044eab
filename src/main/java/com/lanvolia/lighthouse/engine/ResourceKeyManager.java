/*
 * Looks up string and drawable resource ids by name in the current activity's package.
 * getIdentifier returns 0 when no resource of that name and type exists, so callers must check for
 * 0 before using the id.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.system.ApplicationInfo;

public class ResourceKeyManager {


    public static int GetStringIDByName(String name) {

        return ApplicationInfo.CurrentActivity.getResources().getIdentifier(name, "string", ApplicationInfo.CurrentActivity.getPackageName());
    }

    public static int GetStringDrawableByName(String name) {

        return ApplicationInfo.CurrentActivity.getResources().getIdentifier(name, "drawable", ApplicationInfo.CurrentActivity.getPackageName());

    }
}
