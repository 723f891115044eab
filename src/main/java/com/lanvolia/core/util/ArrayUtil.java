package com.lanvolia.core.util;

import java.util.Arrays;

/**
 * Type safe array utility class
 **/
public final class ArrayUtil {

    /**
     * Constructs array utility
     **/
    private ArrayUtil() {
        super();
    }

    /**
     * <p>Checks whether array contains given item</p>
     *
     * @param originalArray original item array
     * @param item          item to check
     * @param <T>           type of item
     * @return {@code true} as long as item exists in array, {@code false} otherwise
     **/
    public static <T> boolean contains(T[] originalArray, T item) {
        boolean contains = false;
        if (originalArray != null && originalArray.length > 0) {
            contains = Arrays.asList(originalArray).contains(item);
        }
        return contains;
    }

    /**
     * <p>Extends given array with given items</p>
     *
     * @param originalArray original item array
     * @param itemsToExtend item array to be added into original one
     * @param <T>           type of item
     * @return extended array
     **/
    public static <T> T[] extend(T[] originalArray, T... itemsToExtend) {
        T[] extendendArray = itemsToExtend;
        if (originalArray != null) {
            extendendArray = Arrays.copyOf(originalArray, originalArray.length + itemsToExtend.length);
            for (int i = 0; i < itemsToExtend.length; i++) {
                extendendArray[originalArray.length + i] = itemsToExtend[i];
            }
        }
        return extendendArray;
    }

}
