/*
 * Pairs a string resource ID for a title with a value text, plus a boolean flag that is serialized
 * under the name ParameterContract.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class ContractProperty {
  @SerializedName("TitleStringResourceId")
  public int titleStringResourceId;

  @SerializedName("Value")
  public String value;

  @SerializedName("ParameterContract")
  public boolean isStatusParameter;

  /**
   * The two-argument form delegates to the full constructor with the flag set to false.
   */
  public ContractProperty(int titleStringResourceId, String value) {
    this(titleStringResourceId, value, false);
  }

  public ContractProperty(int titleStringResourceId, String value, boolean isStatusParameter) {
    this.titleStringResourceId = titleStringResourceId;
    this.value = value;
    this.isStatusParameter = isStatusParameter;
  }
}
