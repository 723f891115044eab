/*
 * Callback with one no-argument method, which NotificationSync calls to signal pending messages.
 */
package com.lanvolia.lighthouse.helpers;

public interface ICheckMessage {
    void onCheckMessage();
}
