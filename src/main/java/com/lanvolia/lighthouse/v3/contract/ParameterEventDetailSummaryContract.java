/*
 * Flattened form of an event detail whose parameters arrive as text, for listing in spinners.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.lanvolia.core.ui.BordaSpinnerItem;
import com.google.gson.annotations.SerializedName;

public class ParameterEventDetailSummaryContract extends ContractBase implements BordaSpinnerItem {
  /**
   * The labels come as plain strings rather than nested parameter contracts, so no locale choice
   * happens here.
   */
  @SerializedName("EventParameter")
  public String eventParameter;

  @SerializedName("HYSClassParameter")
  public String hysClassParameter;

  @SerializedName("HDSClassParameter")
  public String hdsClassParameter;

  @SerializedName("HYSDurationInSeconds")
  public int hysDurationInSeconds;

  @SerializedName("HDSDurationInSeconds")
  public int hdsDurationInSeconds;

  @SerializedName("ProcessType")
  public int processType;

  @SerializedName("Priority")
  public String priority;

  @SerializedName("SubjectParameter")
  public String subjectParameter;

  @SerializedName("TypeParameter")
  public String typeParameter;

  @SerializedName("UnitParameter")
  public String unitParameter;

  /**
   * Shows the event parameter text, which is null when the JSON omits it.
   */
  @Override
  public String getSpinnerValue() {
    return eventParameter;
  }
}
