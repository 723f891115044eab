/*
 * Gson-serialized holder for a JSON payload string and a target class.
 */
package com.lanvolia.lighthouse.helpers;

public class ActivityResponse<T> {
    public String ReturnDataJson;
    public Class<T> ReturnClass;

}
