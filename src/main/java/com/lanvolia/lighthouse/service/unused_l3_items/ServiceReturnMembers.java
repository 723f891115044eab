/*
 * Names integer codes 0 to 7 as public constants; they are plain ints, so callers compare them
 * with == and any int value fits.
 */
package com.lanvolia.lighthouse.service.unused_l3_items;

public class ServiceReturnMembers {
    public static final int Null = 0;
    public static final int ReturnContract = 1;
    public static final int ReturnContractCollection = 2;
    public static final int Exception = 3;
    public static final int ExceptionKey = 4;
    public static final int Scalar = 5;
    public static final int DataSet = 6;
    public static final int DataTable = 7;
}
