/*
 * Delivery record for one mobile device of a notification receiver: device ID plus push, response
 * and read times and results, all strings.
 */
package com.lanvolia.lighthouse.entities.notification;

import com.lanvolia.lighthouse.service.unused_l3_items.ContractBaseExtended;

public class PushNotificationMobileReceiver extends ContractBaseExtended {
    public String PushNotificationReceiverID;
    public String MobileDeviceID;
    public String PushTime;
    public String PushResult;
    public String ResponseTime;
    public String ResponseResult;
    public String ReadTime;
    public String Unlist;
}
