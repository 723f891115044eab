/*
 * Links an event parameter to its two class parameters, each with its own duration, plus a process
 * type and a priority.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

public class ParameterEventDetailContract extends ContractBaseExtended {
  @SerializedName("EventParameterContract")
  public ParameterContract eventParameter;

  @SerializedName("HYSClassParameterContract")
  public ParameterContract hysClassParameter;

  @SerializedName("HDSClassParameterContract")
  public ParameterContract hdsClassParameter;

  /**
   * Both durations are in seconds, so 90 means one and a half minutes.
   */
  @SerializedName("HYSDurationInSeconds")
  public int hysDurationInSeconds;

  @SerializedName("HDSDurationInSeconds")
  public int hdsDurationInSeconds;

  @SerializedName("ProcessType")
  public int processType;

  @SerializedName("PriorityContract")
  public PriorityContract priority;
}
