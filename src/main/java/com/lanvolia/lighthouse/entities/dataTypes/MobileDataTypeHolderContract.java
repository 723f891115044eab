/*
 * Serializable generic data item holder whose instance fields hide the same-named constant fields
 * of IDataType.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

import java.io.Serializable;

public class MobileDataTypeHolderContract implements IDataType, Serializable
{
    public int ID;
    public int ModuleType;
    public int DataType;
    public String ItemName;
    public String Description;
}
