/*
 * Reads extras from an Intent, returning null, 0 or false when the key is absent. An Intent with
 * no extras at all makes getExtras return null, so each method then throws NullPointerException.
 */
package com.lanvolia.lighthouse.engine;

import android.content.Intent;

public class IntentKeyManager
{
    public static String Get(String key, Intent intent)
    {
        String value = intent.getExtras().getString(key, null);
        return value;
    }

    public static int GetInt(String key, Intent intent)
    {
        int value = intent.getExtras().getInt(key, 0);
        return value;
    }

    public static boolean GetBool(String key, Intent intent)
    {
        boolean value = intent.getExtras().getBoolean(key, false);
        return value;
    }
}
