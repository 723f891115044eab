/*
 * Integer codes for modules, from NONE at 0 to ALERT at 7, held as plain static ints.
 */
package com.lanvolia.lighthouse.entities.base;

public class ModuleTypes
{
    public static int NONE = 0;
    public static int LIGHTHOUSE_MAIN = 1;
    public static int TRACKING = 2;
    public static int FIXED_ASSET = 3;
    public static int PERSON = 4;
    public static int BUSINESS_ANALYTICS = 5;
    public static int STOCK = 6;
    public static int ALERT = 7;
}
