/*
 * Pairs a data string with a file contract, on top of the change-tracking base fields.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class DataFileContract extends ContractBaseExtended {
  @SerializedName("Data")
  public String data;

  @SerializedName("FileContract")
  public FileContract fileContract;
}
