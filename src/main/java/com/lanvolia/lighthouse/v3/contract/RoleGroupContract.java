/*
 * Role group with a name key, notes and its member roles. Zones list these groups as their
 * assigned roles.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleGroupContract extends ContractBaseExtended {

    //region Public Member Variables

    @SerializedName("NameKey")
    public String nameKey;

    @SerializedName("Notes")
    public String notes;

    /**
     * Holds RoleContract items, each of which may point back to a group.
     */
    @SerializedName("RoleContractList")
    public List<RoleContract> roleList;

    //endregion

}
