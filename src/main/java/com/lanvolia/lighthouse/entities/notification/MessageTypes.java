/*
 * Holds integer codes for two message kinds as static fields.
 */
package com.lanvolia.lighthouse.entities.notification;

public class MessageTypes {
    public static int ALARM = 1;
    public static int LIGHTHOUSE_CRUD = 2;
}
