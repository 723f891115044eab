/*
 * Start and end dates, carried as strings rather than parsed date types.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class DateFilterContract  {
    public String StartDate;
    public String EndDate;
}
