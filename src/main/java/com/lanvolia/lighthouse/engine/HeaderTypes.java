/*
 * Integer codes for header kinds, numbered 0 for NONE through 3 for ACTOR_MENU.
 */
package com.lanvolia.lighthouse.engine;

public class HeaderTypes
{
    public static int NONE = 0;
    public static int MAIN = 1;
    public static int ACTOR = 2;
    public static int ACTOR_MENU = 3;
}
