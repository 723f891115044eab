/*
 * Search filter that adds a work demand ID, that demand's source parameter system ID and the next
 * status system ID to the base filter.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class ApproverPersonnelSearchFilterContract extends SearchFilterContract {
  @SerializedName("NextStatusParameterSystemID")
  public int nextStatusParameterSystemId;

  @SerializedName("WorkDemandID")
  public int workDemandId;

  @SerializedName("WorkDemandSourceParameterSystemID")
  public int workDemandSourceParameterSystemId;
}
