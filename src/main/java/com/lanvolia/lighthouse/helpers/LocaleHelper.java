package com.lanvolia.lighthouse.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lanvolia.lighthouse.system.AppLanguages;

import java.util.Locale;

/**
 * Switches the app to the language chosen in the application context (AppLanguages).
 */
public class LocaleHelper {

    private static final String LANGUAGE_EN = "en";
    private static final String LANGUAGE_TR = "tr";

    /**
     * Compares the app language with the device's system language.
     */
    public static boolean isApplicationAndDeviceLanguagesSame(int appLanguage) {
        return getDeviceLanguage().equals(getLanguage(appLanguage));
    }

    /**
     * Returns a context whose configuration uses the app language and makes it the default locale.
     */
    public static Context changeLocale(Context context, int appLanguage) {
        Locale locale = new Locale(getLanguage(appLanguage));
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static String getDeviceLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    /**
     * Unknown languages map to the device language, so they never change the locale.
     */
    private static String getLanguage(int appLanguage) {
        if (appLanguage == AppLanguages.ENGLISH) {
            return LANGUAGE_EN;
        } else if (appLanguage == AppLanguages.TURKISH) {
            return LANGUAGE_TR;
        }
        return getDeviceLanguage();
    }
}
