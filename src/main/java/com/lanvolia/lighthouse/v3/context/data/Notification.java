/*
 * Holds notification settings as strings: on/off and sound flags, a count, a base URI, and the
 * application and deployment GUIDs. All of them are read and written through plain getters and
 * setters, with no checks or conversion.
 */
package com.lanvolia.lighthouse.v3.context.data;

public final class Notification {
  private static final String NOTIFICATION_APP_GUID = "709645aa-efd1-42e1-9a55-649c8205d932";

  private String notificationApplicationGuid;
  private String notificationOff;
  private String notificationDeploymentGuid;
  private String numberOfNotifications;
  private String notificationBaseUri;
  private String soundOff;

  /**
   * Sets the application GUID from the class constant so it has a value before any setter runs.
   * Every other field stays null until it is set.
   */
  public Notification() {
    notificationApplicationGuid = NOTIFICATION_APP_GUID;
  }

  /**
   * The flag is kept as text, not as a boolean, so callers must compare or parse the string
   * themselves.
   */
  public String getNotificationOff() {
    return notificationOff;
  }

  public void setNotificationOff(String notificationOff) {
    this.notificationOff = notificationOff;
  }

  /**
   * The count is also text rather than a number, and it is null until set.
   */
  public String getNumberOfNotifications() {
    return numberOfNotifications;
  }

  public void setNumberOfNotifications(String numberOfNotifications) {
    this.numberOfNotifications = numberOfNotifications;
  }

  public String getNotificationBaseUri() {
    return notificationBaseUri;
  }

  public void setNotificationBaseUri(String notificationBaseUri) {
    this.notificationBaseUri = notificationBaseUri;
  }

  public String getSoundOff() {
    return soundOff;
  }

  public void setSoundOff(String soundOff) {
    this.soundOff = soundOff;
  }

  public String getNotificationDeploymentGuid() {
    return notificationDeploymentGuid;
  }

  public void setNotificationDeploymentGuid(String notificationDeploymentGuid) {
    this.notificationDeploymentGuid = notificationDeploymentGuid;
  }

  public String getNotificationApplicationGuid() {
    return this.notificationApplicationGuid;
  }

  /**
   * Overwrites the GUID set by the constructor; nothing prevents setting it to null.
   */
  public void setNotificationApplicationGuid(String notificationApplicationGuid) {
    this.notificationApplicationGuid = notificationApplicationGuid;
  }
}
