/*
 * Serializable active-tag check reply with existence, assignability and low-battery flags, plus
 * tag type and tracking type codes.
 */
package com.lanvolia.lighthouse.entities.dataIdentity;

import java.io.Serializable;

public class MobileActiveTagExistResponseContract implements Serializable
{
    public boolean BatteryLow;
    public boolean Exists;
    public boolean IsAssignable;
    public int TagTypeID;
    public int TrackingType;
}
