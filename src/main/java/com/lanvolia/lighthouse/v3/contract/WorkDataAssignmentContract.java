/*
 * Links a work item to a data record by id and type, with display names. WorkBaseContract turns
 * location-type entries into location rows and the default location id, and fixed-asset-type
 * entries into asset rows.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class WorkDataAssignmentContract extends ContractBaseExtended {

    //region Public Member Variables

    @SerializedName("ProcessID")
    public int processId;

    @SerializedName("ProcessType")
    public int processType;

    /**
     * Becomes the default location id when this is the first location entry.
     */
    @SerializedName("DataID")
    public int dataId;

    /**
     * WorkBaseContract branches on 111 and 2001; other values are ignored there.
     */
    @SerializedName("DataType")
    public int dataType;

    @SerializedName("ItemName")
    public String itemName;

    @SerializedName("ItemFullName")
    public String itemFullName;

    //endregion
}
