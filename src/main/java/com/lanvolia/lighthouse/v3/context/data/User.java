/*
 * Plain holder of a user's identity, credentials, branch, firm, device and session fields. guid
 * and token start empty rather than null.
 */
package com.lanvolia.lighthouse.v3.context.data;

public final class User {
  public String name;
  public String surname;
  public String username;
  public String password;
  public int personnelId;
  public String branchName;
  public int branchId;
  public String branchGuid;
  public int firmId;
  public String firmName;
  public String deviceId;
  public String pushId;
  public String guid = "";
  public String token = "";

}
