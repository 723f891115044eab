/*
 * Full personnel record with identity, contact, employment and resignation details, including
 * parameter contracts for personnel type and resignation reason. Only getFullName adds behaviour,
 * joining the first and last names for display.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.lanvolia.core.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PersonnelContract extends ContractBaseExtended {
  @SerializedName("UserGUID")
  public String userGuid;

  /**
   * The registration number is text, so leading zeros survive.
   */
  @SerializedName("RegistrationNumber")
  public String registrationNumber;

  @SerializedName("FirstName")
  public String firstName;

  @SerializedName("LastName")
  public String lastName;

  @SerializedName("PersonnelTypeContract")
  public ParameterContract personnelType;

  @SerializedName("EmploymentDate")
  public Date employmentDate;

  /**
   * Resigned status is a separate flag from the resignation date, cause and reason, so they can
   * disagree.
   */
  @SerializedName("IsResigned")
  public boolean isResigned;

  @SerializedName("IdentityNumber")
  public String identityNumber;

  @SerializedName("Address")
  public String address;

  @SerializedName("GSM")
  public String gsm;

  @SerializedName("Phone")
  public String phone;

  @SerializedName("Email")
  public String email;

  @SerializedName("DateOfBirth")
  public Date dateOfBirth;

  @SerializedName("EducationInformation")
  public String educationInformation;

  @SerializedName("Experiences")
  public String experiences;

  @SerializedName("CauseOfResignation")
  public String causeOfResignation;

  @SerializedName("ResignationDate")
  public Date resignationDate;

  @SerializedName("ResignationReasonContract")
  public ParameterContract resignationReason;

  /**
   * Joins the first and last name with a single space through StringUtil.concat. For example, Ali
   * and Kaya give "Ali Kaya".
   */
  public String getFullName() {
    return StringUtil.concat(" ", firstName, lastName);
  }
}
