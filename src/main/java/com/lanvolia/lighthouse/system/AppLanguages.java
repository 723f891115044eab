/*
 * Holds language codes as static ints; they are non-final, so any code can reassign them.
 */
package com.lanvolia.lighthouse.system;

public class AppLanguages {

    public static int NONE = 0;
    public static int ENGLISH = 1;
    public static int TURKISH = 2;
}
