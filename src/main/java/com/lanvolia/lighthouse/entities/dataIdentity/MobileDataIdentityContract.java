/*
 * Serializable record that ties an identity string to a data item through DataID and DataType,
 * along with its tag type and tracking type codes.
 */
package com.lanvolia.lighthouse.entities.dataIdentity;

import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;

import java.io.Serializable;

public class MobileDataIdentityContract implements Serializable
{
    public int ID;
    public int DataID;
    public int DataType;
    public int TagTypeID;
    public String Identity;
    public int TrackingType;
    /**
     * The person who made the assignment, held as a generic data-type holder.
     */
    public MobileDataTypeHolderContract AssignerPersonnel;
}
