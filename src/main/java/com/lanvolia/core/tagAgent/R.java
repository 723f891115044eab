package com.lanvolia.core.tagAgent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int app_name=0x7f090083;
        public static final int app_search_keyword=0x7f09008a;
    }
}
