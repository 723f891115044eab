package com.lanvolia.core.util;

import java.util.Locale;

/**
 * Locale utility class
 **/
public final class LocaleUtil {

    /**
     * 2 Letter ISO 639 code of turkish language
     **/
    private static final String LANGUAGE_TR = "tr";

    /**
     * Constructs locale utility
     **/
    private LocaleUtil() {
        super();
    }

    /**
     * Returns turkish language is used or not
     *
     * @return {@code true} as long as turkish is the default locale language, {@code false} otherwise
     **/
    public static boolean isTurkish() {
        return Locale.getDefault().getLanguage().equals(LANGUAGE_TR);
    }

}
