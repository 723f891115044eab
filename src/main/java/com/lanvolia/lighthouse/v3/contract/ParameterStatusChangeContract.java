/*
 * Records one status change of a data item. It holds the from and to parameters, the personnel who
 * made the change, when it happened, notes, and the data type, group code and data ID it concerns.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ParameterStatusChangeContract extends ContractBase {
  @SerializedName("FromParameterContract")
  public ParameterContract fromParameter;

  @SerializedName("ToParameterContract")
  public ParameterContract toParameter;

  @SerializedName("PersonnelContract")
  public PersonnelContract personnelContract;

  @SerializedName("ProcessTime")
  public Date processTime;

  @SerializedName("Notes")
  public String notes;

  @SerializedName("DataType")
  public int dataType;

  @SerializedName("ParameterGroupCode")
  public int parameterGroupCode;

  @SerializedName("DataID")
  public int dataID;
}
