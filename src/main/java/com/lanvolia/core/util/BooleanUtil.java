package com.lanvolia.core.util;

/**
 * Boolean utility class
 **/
public final class BooleanUtil {

    /**
     * Constructs boolean utility
     **/
    private BooleanUtil() {
        super();
    }

    /**
     * <p>Converts given {@code value} to int value according to definition of c language:
     * <ul>
     * <li>{@code 0} for {@code false}</li>
     * <li>{@code 1} for {@code true}</li>
     * </ul></p>
     *
     * @param value value to be converted
     * @return c like int value
     **/
    public static int toInteger(boolean value) {
        return value ? 1 : 0;
    }

}
