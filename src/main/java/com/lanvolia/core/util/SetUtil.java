/*
 * Returns the element at a zero-based position in the set's iteration order, or null when the
 * position is out of range.
 */
package com.lanvolia.core.util;

import java.util.Set;

public final class SetUtil {

    private SetUtil() {
    }

    public static <T> T getItem(final Set<T> itemSet, final int position) {
        int i = 0;
        T item = null;
        for (T t : itemSet) {
            if (i == position) {
                item = t;
                break;
            }
            i++;
        }
        return item;
    }
}
