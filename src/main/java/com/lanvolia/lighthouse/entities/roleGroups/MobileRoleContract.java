/*
 * Plain data holder for one role: its ID, name and group ID.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

public class MobileRoleContract {

    public MobileRoleContract()
    {

    }

    public int ID;
    public String Name;
    public int RoleGroupID;
}
