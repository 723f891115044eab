/*
 * Start and end times of an interval, carried as strings.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class DateIntervalFilterContract  {
    public String TimeofStart;
    public String TimeofEnd;
}
