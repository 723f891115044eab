/*
 * Integer gender codes, where -1 rather than 0 means none.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public class Genders
{
    public static int NONE = -1;
    public static int MALE = 1;
    public static int FEMALE = 2;
}
