/*
 * Interface fields are implicitly static and final, so these are fixed constants of zero or null;
 * same-named fields in implementing classes hide them.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public interface IDataType
{
    public int DataType = 0;
    public int ModuleType = 0;
    public int ID = 0;
    public String ItemName = null;
    public String Description = null;
}
