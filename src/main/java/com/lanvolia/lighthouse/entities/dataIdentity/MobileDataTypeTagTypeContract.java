/*
 * Serializable link between a data type and a tag type, with a cap on assigned tags and an
 * assignment-methods value.
 */
package com.lanvolia.lighthouse.entities.dataIdentity;

import java.io.Serializable;

public class MobileDataTypeTagTypeContract implements Serializable
{
    public int ID;
    public String ItemName;
    public int DataType;
    public MobileDataIdentityTagTypeContract DataIdentityTagTypeContract;
    public int MaxAssignedTagCount;
    public int DataIdentityAssignmentMethods;
}
