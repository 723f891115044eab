/*
 * Minimal personnel entry carrying only an ID and a full name.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class MobilePersonnelContract extends ContractBase {
  @SerializedName("FullName")
  public String fullName;
}
