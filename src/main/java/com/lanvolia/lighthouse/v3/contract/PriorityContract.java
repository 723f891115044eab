/*
 * Priority with a display name and an index, carried by work items and work demands.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class PriorityContract extends ContractBase {

    //region Public Member Variables

    @SerializedName("Name")
    public String name;

    @SerializedName("Index")
    public int index;

    //endregion
}
