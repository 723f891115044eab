/*
 * Integer codes for the device operating system, where 0 means none.
 */
package com.lanvolia.lighthouse.entities.device;

public class MobileOSTypes {
    // OSType
    public static final int None = 0;
    public static final int Android = 1;
    public static final int Windows = 2;
    public static final int IOS = 3;
}
