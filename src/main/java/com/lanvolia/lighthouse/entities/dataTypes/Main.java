/*
 * Core data-type codes, held as instance constants and reachable through DataTypes.MAIN.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public class Main
{
    // Constant properties
    public final int PARAMETER = 1;
    public final int BRANCH = 11;
    /**
     * Same value as Person.PERSONNEL.
     */
    public final int PERSONNEL = 101;
    public final int LOCATION = 111;
    public final int BRAND = 201;
    public final int MODEL = 202;
}
