/*
 * Per-user receiver record of a push notification, with user GUID, username, times and flags all
 * kept as strings.
 */
package com.lanvolia.lighthouse.entities.notification;

import com.lanvolia.lighthouse.service.unused_l3_items.ContractBaseExtended;

import java.util.ArrayList;

public class PushNotificationReceiverContract extends ContractBaseExtended{

    public String PushNotificationID;
    public String GUID;
    public String UserGUID;
    public String SentTime;
    public String ResponseTime;
    public String ResponseResult;
    public String IsActive;
    public String ReadTime;
    public String Unlist;
    public String PushTime;
    public String Username;
    /**
     * Device-level delivery records for this receiver, one PushNotificationMobileReceiver each.
     */
    public ArrayList<PushNotificationMobileReceiver> MobileReceiverContractList;
}
