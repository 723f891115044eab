/*
 * Holds the mutable state of the running application as public fields: identifiers, branch data,
 * server endpoint, language and the time of the last package update check. Callers write the
 * fields directly. Two methods derive values from those fields: one decides whether enough hours
 * have passed to check for updates again, and the other rewrites the endpoint to plain HTTP.
 */
package com.lanvolia.lighthouse.v3.context.data;

import java.util.Date;

public final class Application {

  private static final String APP_GUID = "ce66a202-d566-4067-88f1-dd7953bdc748";
  private static final String ENDPOINT_PREFIX_SECURED = "https://";
  private static final String ENDPOINT_PREFIX_UNSECURED = "http://";

  private static final int UPDATE_REMINDER_INTERVAL_IN_HOUR = 6;

  public Date lastUpdateCheckTime = null;
  public String guid = "ce66a202-d566-4067-88f1-dd7953bdc748";
  public String deploymentGuid = "";
  public String entityGuid = "";
  public String applicationGuid;
  public String branchGuid;
  public String branchID;
  public String branchName;
  public String applicationDeploymentGuid;
  public String applicationDeploymentEntityGuid;
  public String computerCode;
  public String endpoint = "";
  public int language = 0;

  public String notificationEndpoint;


  /**
   * Returns true only when an earlier check time is set and at least 6 whole hours have passed
   * since then. With no earlier check it returns false. Hours are truncated by integer division,
   * so 5 h 59 min gives 5 and therefore false.
   */
  public boolean shouldPackageUpdateChecked() {
    boolean packageUpdateChecked = false;
    if (lastUpdateCheckTime != null) {
      Date current = new Date();
      long diff = current.getTime() - lastUpdateCheckTime.getTime();
      long hours = diff / (60 * 60 * 1000);
      if (hours >= UPDATE_REMINDER_INTERVAL_IN_HOUR) {
        packageUpdateChecked = true;
      }
    }

    return packageUpdateChecked;
  }

  public int getLanguage() {
    return language;
  }

  public void setLanguage(int language) {
    this.language = language;
  }

  public String getUnsecuredBaseUri() {
    String unsecuredBaseUri = endpoint;
    unsecuredBaseUri = unsecuredBaseUri.replace(ENDPOINT_PREFIX_SECURED, ENDPOINT_PREFIX_UNSECURED);

    return unsecuredBaseUri;
  }
}
