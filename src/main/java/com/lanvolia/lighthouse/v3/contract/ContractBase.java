/*
 * Root of the serializable contracts, giving each one a JSON ID integer.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class ContractBase implements Serializable {
  @SerializedName("ID")
  public int id;
}
