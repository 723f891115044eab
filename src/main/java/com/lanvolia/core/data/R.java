package com.lanvolia.core.data;

/**
 * R is a helper class to find resources
 */
public final class R {

    public static final class string {
        public static final int app_search_keyword = 2131296394;
    }
}
