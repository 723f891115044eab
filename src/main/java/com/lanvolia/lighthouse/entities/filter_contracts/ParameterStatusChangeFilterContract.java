/*
 * Selects status changes of one parameter group for a given data item.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class ParameterStatusChangeFilterContract
{
    public int ParameterGroupCode;
    public int DataType;
    public int DataID;
}
