/*
 * Groups parameters under a name and an integer code, with an optional parent group that forms a
 * hierarchy.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class ParameterGroupContract extends ContractBase {
  /**
   * Value compared with code.
   */
  public static final int CODE_PORTER = 3181;
  @SerializedName("Name")
  public String name;

  @SerializedName("Code")
  public int code;

  @SerializedName("ParentParameterGroupContract")
  public ParameterGroupContract parentParameterGroup;

  @SerializedName("Notes")
  public String notes;

  @SerializedName("HierarchyType")
  public int hierarchyType;
}
