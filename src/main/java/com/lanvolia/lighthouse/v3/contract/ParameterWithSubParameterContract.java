/*
 * Parameter that carries a named list of child parameters.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParameterWithSubParameterContract extends ParameterContract {
  @SerializedName("SubParameterGroupName")
  public String subParameterGroupName;

  @SerializedName("SubParameterContractList")
  public List<ParameterContract> subParameterContractList;

  /**
   * Returns false for both a null and an empty list, so callers need no separate null check.
   */
  public boolean hasSubParameters() {
    return subParameterContractList != null && subParameterContractList.size() > 0;
  }
}
