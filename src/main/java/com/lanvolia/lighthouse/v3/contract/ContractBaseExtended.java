/*
 * Adds record status, last updater GUID and last update date to the base ID for contracts that
 * track changes.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public abstract class ContractBaseExtended extends ContractBase {
  @SerializedName("RecordStatus")
  public int recordStatus;

  @SerializedName("LastUpdaterUserGUID")
  public String lastUpdaterUserGuid;

  @SerializedName("LastUpdatedDate")
  public Date lastUpdatedDate;
}
