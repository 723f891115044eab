/*
 * Role record read from JSON: icon name, group code, two name fields, colour, system id and an
 * optional link to its role group.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class RoleContract extends ContractBaseExtended {

    //region Public Member Variables

    @SerializedName("IconName")
    public String iconName;

    @SerializedName("RoleGroupCode")
    public int roleGroupCode;

    @SerializedName("RoleNameEN")
    public String roleNameEn;

    @SerializedName("RoleNameTR")
    public String roleNameTr;

    @SerializedName("Colour")
    public String colour;

    @SerializedName("SystemID")
    public int systemId;

    /**
     * Points to the owning group, while RoleGroupContract.roleList holds roles in the other
     * direction.
     */
    @SerializedName("RoleGroupContract")
    public RoleGroupContract roleGroupContract;

    //endregion
}
