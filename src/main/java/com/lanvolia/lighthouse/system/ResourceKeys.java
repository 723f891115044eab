/*
 * Three string constants, each starting with an underscore; they are non-final, so they can be
 * reassigned at run time.
 */
package com.lanvolia.lighthouse.system;

public class ResourceKeys {

    public static String ICONS_PREFIX = "_icons";
    public static String HAS_CHILD_PREFIX = "_hasChild";
    public static String ACTIONS_PREFIX = "_actions";
}
