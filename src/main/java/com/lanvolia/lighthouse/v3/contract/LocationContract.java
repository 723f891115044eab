/*
 * Location record received as JSON, with code, type, parent location, coordinates, roles and
 * responsible personnel. It can also act as a spinner item that shows its name together with its
 * code.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.lanvolia.core.ui.BordaSpinnerItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationContract extends ContractBaseExtended implements BordaSpinnerItem {
  private static final String DISPLAY_TEXT_FORMAT = "%1$s (%2$s)";

  @SerializedName("BranchID")
  public int branchId;

  @SerializedName("Name")
  public String name;

  @SerializedName("FullName")
  public String fullName;

  @SerializedName("LocationType")
  public int locationType;

  @SerializedName("Code")
  public String code;

  @SerializedName("IsCarrier")
  public boolean isCarrier;

  @SerializedName("PassiveRFID")
  public String passiveRfid;

  @SerializedName("LocationIndex")
  public int locationIndex;

  /**
   * Gson leaves this and the other lists null when the JSON omits them, so callers should check
   * before iterating.
   */
  @SerializedName("AssignedRoles")
  public List<RoleGroupContract> assignedRoleList;

  /**
   * Outline points of the location, each with X and Y.
   */
  @SerializedName("CoordinateList")
  public List<Point> coordinateList;

  @SerializedName("IsActive")
  public boolean isActive;

  @SerializedName("Notes")
  public String notes;

  @SerializedName("Area")
  public double area;

  @SerializedName("InternalNumber")
  public int internalNumber;


  /**
   * Parent of the same type, which lets locations nest; each level is deserialized as a nested
   * object.
   */
  @SerializedName("ParentLocationContract")
  public LocationContract parentLocation;

  @SerializedName("LocationTypeParameterContract")
  public ParameterContract locationTypeParameter;

  @SerializedName("LocationClassParameterContract")
  public ParameterContract locationClassParameter;

  @SerializedName("ResponsiblePersonnelContract")
  public PersonnelContract responsiblePersonnel;

  public LocationContract() {
  }


  /**
   * Builds "name (code)", so name Lobby and code L1 give "Lobby (L1)". A null part is printed as
   * the text null.
   */
  public String getDisplayName() {
    return String.format(DISPLAY_TEXT_FORMAT, name, code);
  }

  /**
   * Uses the same text as the display name, so spinners and other views match.
   */
  @Override
  public String getSpinnerValue() {
    return getDisplayName();
  }
}
