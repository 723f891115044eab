/*
 * Static string helpers for joining, padding, trimming, null handling and case-insensitive
 * comparison. repeat builds an array for the varargs concat, which in turn delegates to the List
 * concat.
 */
package com.lanvolia.core.util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class StringUtil {
    public static final String STRING_EMPTY = "";
    public static final String STRING_SLASH = "/";
    public static final String STRING_DASH = "-";
    public static final String STRING_SPACE = " ";
    /**
     * Accepts only characters from space through tilde. The star also lets the empty string match.
     */
    private static final Pattern PATTERN_PRINTABLE_ASCII = Pattern.compile("^[ -~]*$");

    private StringUtil() {
    }

    /**
     * times must be at least 1. Zero leaves an empty array, and concat then throws from get(0). A
     * negative value throws when the array is created.
     */
    public static String repeat(final String repeatedString, final String separator,
            final int times) {
        final String[] strings = new String[times];
        for (int i = 0; i < times; i++) {
            strings[i] = repeatedString;
        }

        return concat(separator, strings);
    }

    /**
     * Elements pass through String.valueOf, so a null element becomes "null". An empty list throws
     * from get(0).
     */
    public static <T> String concat(final String separator, final List<T> list) {
        final StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(list.get(0)));
        for (int i = 1; i < list.size(); i++) {
            builder.append(separator);
            builder.append(String.valueOf(list.get(i)));
        }

        return builder.toString();
    }

    public static String concat(final String separator, final String... strings) {
        return concat(separator, Arrays.asList(strings));
    }

    public static boolean isNullOrEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    public static String getEmptyIfNull(final String string) {
        return string != null ? string : STRING_EMPTY;
    }

    public static String getDashIfNullOrEmpty(final String string) {
        return isNullOrEmpty(string) ? STRING_DASH : string;
    }

    /**
     * Case-insensitive, using the default locale. A null or empty string gives false before value
     * is touched; otherwise value must not be null.
     */
    public static boolean contains(final String string, final String value) {
        return !isNullOrEmpty(string) && string.toLowerCase().contains(value.toLowerCase());
    }

    /**
     * Adds toPadWith once per missing character, so padLeft("7", 3, "0") gives "007". A
     * multi-character pad overshoots length, and an original already that long comes back
     * unchanged.
     */
    public static String padLeft(final String original, final int length,
            final String toPadWith) {
        String ret = "";
        int padding = length - original.length();
        while (padding > 0) {
            ret += toPadWith;
            padding--;
        }

        return ret + original;
    }

    public static String padRight(final String original, final int length,
            final String toPadWith) {
        String ret = "";
        int padding = length - original.length();
        while (padding > 0) {
            ret += toPadWith;
            padding--;
        }

        return original + ret;
    }

    /**
     * Strips only the leading run, so removeLeft("007", '0') gives "7". A string made entirely of
     * that character becomes empty.
     */
    public static String removeLeft(final String original, final char toRemoveWith) {
        int startIndex = 0;
        final char[] originalArray = original.toCharArray();
        while (startIndex < original.length()) {
            if (originalArray[startIndex] == toRemoveWith) {
                startIndex++;
            } else {
                break;
            }
        }

        return String.valueOf(Arrays.copyOfRange(originalArray, startIndex, originalArray.length));
    }

    /**
     * endIndex reaches -1 when every character matches, which yields an empty copy.
     */
    public static String removeRight(final String original, final char toRemoveWith) {
        int endIndex = original.length() - 1;
        final char[] originalArray = original.toCharArray();
        while (endIndex >= 0) {
            if (originalArray[endIndex] == toRemoveWith) {
                endIndex--;
            } else {
                break;
            }
        }

        return String.valueOf(Arrays.copyOfRange(originalArray, 0, endIndex + 1));
    }

    /**
     * Two nulls are equal. A null paired with a non-null gives false in either order, because
     * equalsIgnoreCase returns false for a null argument.
     */
    public static boolean equals(final String str1, final String str2) {
        boolean ret = false;
        if (str1 == null && str2 == null) {
            ret = true;
        } else if (str1 != null) {
            ret = str1.equalsIgnoreCase(str2);
        }

        return ret;
    }

    public static boolean isPrintableAsciiString(final String string) {
        return PATTERN_PRINTABLE_ASCII.matcher(string).matches();
    }
}
