package com.lanvolia.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Preference utility class: stores objects as JSON in the app's default shared preferences
 **/
public final class PreferenceUtil {

    private static final Gson GSON = new Gson();

    /**
     * Constructs preference utility
     **/
    private PreferenceUtil() {
        super();
    }

    /**
     * Returns the object stored under the key, or the default value when nothing is stored
     **/
    public static <T> T getObject(Context context, String key, Class<T> type, T defaultValue) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return defaultValue;
        }

        T value = GSON.fromJson(json, type);
        return value != null ? value : defaultValue;
    }

    /**
     * Stores the object under the key
     **/
    public static void setObject(Context context, String key, Object value) {
        getPreferences(context).edit().putString(key, GSON.toJson(value)).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
