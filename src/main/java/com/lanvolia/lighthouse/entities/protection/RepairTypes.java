/*
 * Integer codes for repair kinds: none, internal and external.
 */
package com.lanvolia.lighthouse.entities.protection;

public class RepairTypes {
    public static int NONE = 0;
    public static int INTERNAL = 1;
    public static int EXTERNAL = 2;
}
