/*
 * Names an item by ID, data type, module type and item name.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class DataTypeHolder extends ContractBase {
  /**
   * Fixed codes for comparison with dataType.
   */
  public static final int DATA_TYPE_LOCATION = 111;
  public static final int DATA_TYPE_FIXED_ASSET = 2001;
  public static final int DATA_TYPE_WORK_DEMAND = 2100;
  public static final int DATA_TYPE_BREAKDOWN = 2111;
  public static final int DATA_TYPE_PORTER = 2191;
  public static final int DATA_TYPE_WORK_ORDER = 2171;

  @SerializedName("DataType")
  public int dataType;

  @SerializedName("ModuleType")
  public int moduleType;

  @SerializedName("ItemName")
  public String itemName;
}
