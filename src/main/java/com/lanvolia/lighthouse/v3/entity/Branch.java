/*
 * Gson-mapped branch record holding its GUID, code and name, plus the inherited id.
 */
package com.lanvolia.lighthouse.v3.entity;

import com.google.gson.annotations.SerializedName;

public class Branch extends BaseEntity {
    @SerializedName("BranchGUID")
    public String guid;
    @SerializedName("BranchCode")
    public String code;
    @SerializedName("BranchName")
    public String name;
}
