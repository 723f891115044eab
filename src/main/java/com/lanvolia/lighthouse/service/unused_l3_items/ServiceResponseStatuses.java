/*
 * Names the integer status codes 0 to 5 as constants, with None at 0 and Success at 1.
 */
package com.lanvolia.lighthouse.service.unused_l3_items;

public class ServiceResponseStatuses {
    public static final int None = 0;
    public static final int Success = 1;
    public static final int HasException = 2;
    public static final int HasSecurityException = 3;
    public static final int HasPolicyException = 4;
    public static final int HasSystemException = 5;
}
