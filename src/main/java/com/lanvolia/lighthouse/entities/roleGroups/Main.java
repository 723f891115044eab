/*
 * Holds the main role group codes as final int fields that the constructor sets once, so every
 * instance carries the same values; RoleGroupCodes keeps one shared instance as MAIN.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

public class Main {
    public Main() {
        DEPARTMENTS = 101;
        BRANCHES = 102;
        LOCATION_ROLES = 201;
        PERSONNEL_ROLES = 301;
        ZONES = 501;
        PASSIVE_READER_ROLES = 511;
        PASSIVE_ANTENNA_ROLES = 512;
        ACTIVE_READER_ROLES = 521;
        ACTIVE_TAG_ROLES = 522;
        LOCATOR_ROLES = 523;
    }

    public final int DEPARTMENTS;
    public final int BRANCHES;
    public final int LOCATION_ROLES;
    public final int PERSONNEL_ROLES;
    public final int ZONES;
    public final int PASSIVE_READER_ROLES;
    public final int PASSIVE_ANTENNA_ROLES;
    public final int ACTIVE_READER_ROLES;
    public final int ACTIVE_TAG_ROLES;
    public final int LOCATOR_ROLES;
}
