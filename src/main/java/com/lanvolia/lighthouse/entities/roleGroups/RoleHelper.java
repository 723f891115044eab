/*
 * Plain holder of a role's ID, name and group ID.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

public class RoleHelper {

    public int ID;
    public String Name;
    public int RoleGroupID;

}
