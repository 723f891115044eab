package com.lanvolia.lighthouse.entities.notification;

/**
 * Integer codes for push notification types; PushNotificationContract parses its
 * PushNotificationType string and checks it against Alert and Message.
 */
public class PushNotificationTypes {

    //region Constants

    public static final int None = 0;
    public static final int AppCommand = 1;
    public static final int SystemMessage = 2;
    public static final int Message = 3;
    public static final int Task = 4;
    public static final int Alert = 5;

    //endregion Constants
}
