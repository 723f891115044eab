/*
 * Photo reference holding an ID and a path string.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class PhotoFileContract extends ContractBase {
  @SerializedName("Path")
  public String path;
}
