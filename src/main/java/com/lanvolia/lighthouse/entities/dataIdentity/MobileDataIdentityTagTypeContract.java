/*
 * Serializable tag type with its ID, display name and tracking type code.
 */
package com.lanvolia.lighthouse.entities.dataIdentity;

import java.io.Serializable;

public class MobileDataIdentityTagTypeContract implements Serializable
{
    public int ID;
    public String TagTypeName;
    public int TrackingType;
}
