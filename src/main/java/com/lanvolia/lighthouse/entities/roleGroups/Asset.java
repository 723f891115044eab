/*
 * Holds two fixed role group codes, assigned once in the constructor.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

public class Asset {

    public Asset() {
        ASSET_ROLES = 2001;
        CATEGORY_ROLES = 2002;
    }

    public final int ASSET_ROLES;
    public final int CATEGORY_ROLES;
}
