package com.lanvolia.core.util;

import java.util.List;

/**
 * List utility class
 **/
public final class ListUtil {

    /**
     * Constructs list utility
     **/
    private ListUtil() {
        super();
    }

    /**
     * <p>Converts given list as parameterized by specified class</p>
     *
     * @param list list to cast
     * @param <T> execution time given class
     * @return paramterized list
     **/
    @SuppressWarnings("unchecked")
    public static <T> List<T> cast(List list) {
        return list;
    }

}
