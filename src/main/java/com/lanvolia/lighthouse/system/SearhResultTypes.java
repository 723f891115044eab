/*
 * Holds a single result-type code, PERSONNEL as 1, in a non-final static.
 */
package com.lanvolia.lighthouse.system;

public class SearhResultTypes {

    public static int PERSONNEL = 1;
}
