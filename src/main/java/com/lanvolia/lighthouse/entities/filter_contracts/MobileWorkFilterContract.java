/*
 * Work query by time interval, process types, assigned personnel and completion, with Filter
 * selecting an assignment state.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

import java.util.List;

public class MobileWorkFilterContract
{
    /**
     * Assignment-state codes 0 to 3, which are the values for the Filter field.
     */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_UNASSIGNED = 1;
    public static final int FILTER_ASSIGNED_NOT_ACCEPTED = 2;
    public static final int FILTER_ASSIGNED_ACCEPTED = 3;

    public DateIntervalFilterContract DemandTimeInterval;
    public int Filter;
    public boolean IncludeCompletedItems;
    public List<Integer> ProcessTypeList;
    public int AssignedPersonnelID;
}
