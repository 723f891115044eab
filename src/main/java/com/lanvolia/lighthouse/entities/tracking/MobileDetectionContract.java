/*
 * Carries one detection record of a tracked item, with its zone, floor and time stamps, and serves
 * three jobs: fetching tracking history from the service, turning a record into a list row, and
 * building a real-time display address. History calls go through DataConnector and hand their
 * results to a callback. The row builder reads Zone and the time strings, and the address builder
 * reads the current user and application from the shared context container.
 */
package com.lanvolia.lighthouse.entities.tracking;

import android.content.Context;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.item_helpers.DetectionItemHelper;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.functions.Device;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import java.io.Serializable;

public class MobileDetectionContract extends BaseEntitiy implements Serializable {

    public MobileDetectionContract() {

    }

    public int DataID;
    public int DataType;
    public String LastReadTime;
    public int TrackingType;
    public MobileDataTypeHolderContract Zone;
    public MobileDataTypeHolderContract Floor;
    public String ArriveTime;
    public String MotionTime;
    public String DepartTime;

    /**
     * Copies the fixed asset's five identifying fields into a data type holder, so the request
     * carries the same payload type as the other overload.
     */
    public static void GetTrackingHistory(FixedAssetContract fa, IDataReceived<MobileDetectionContract> dataReceived) {
        MobileDataTypeHolderContract fa2 = new MobileDataTypeHolderContract();
        fa2.ID = fa.ID;
        fa2.ItemName = fa.ItemName;
        fa2.DataType = fa.DataType;
        fa2.Description = fa.Description;
        fa2.ModuleType = fa.ModuleType;

        DataConnector<MobileDetectionContract> dataConnector = new DataConnector<>(ServiceMethods.GetTrackingHistoryOfActorUri(), fa2, MobileDetectionContract.class);
        dataConnector.Execute(dataReceived);
    }

    public static void GetTrackingHistory(MobileDataTypeHolderContract fa, IDataReceived<MobileDetectionContract> dataReceived) {
        DataConnector<MobileDetectionContract> dataConnector = new DataConnector<>(ServiceMethods.GetTrackingHistoryOfActorUri(), fa, MobileDetectionContract.class);
        dataConnector.Execute(dataReceived);
    }

    /**
     * Builds a display row; Zone must be set, since its name is read directly.
     */
    public DetectionItemHelper GetAdapterItem() {
        DetectionItemHelper item = new DetectionItemHelper();
        item.Location = this.Zone.ItemName;
        item.ArriveTime = DateFunctions.ConvertToDate(this.ArriveTime);
        String departTime = DateFunctions.ConvertToDate(this.DepartTime);
        // An empty converted depart time is shown as a dash instead of a blank.
        if (departTime.isEmpty())
            departTime = "-";
        item.DepartTime = departTime;

        int tt = 0;
        // A missing or non-numeric MotionTime leaves tt at 0, so "abc" yields "0 (" followed by
        // the short seconds label and ")".
        try {
            tt = Integer.valueOf(MotionTime);
        } catch (Exception e) {
        }
        // The label is read from ApplicationInfo.CurrentActivity's resources, so that activity
        // must be non-null when this runs.
        item.MotionTime = tt + " (" + ApplicationInfo.CurrentActivity.getResources().getString(R.string.second_short) + ")";

        return item;
    }

    /**
     * Appends the user token, user name, device ID, deployment and entity GUIDs and the branch ID
     * as path segments after the display address. It then adds the service base URI and a tracking
     * filter query built from the numeric arguments; the Context argument is not read.
     */
    public static String CreateRttsDisplayUrl(Context mainActivity, int floorID, int trackingID, int dataType, int actorID, int zoneID) {

        String url;
        String token = LighthouseContextContainer.getCurrent().getUser().getToken();
        String userName = LighthouseContextContainer.getCurrent().getUser().getUsername();
        String deviceName = Device.GetDeviceID();
        String deploymentCode = LighthouseContextContainer.getCurrent().getApplication().getDeploymentGuid();
        String entityCode = LighthouseContextContainer.getCurrent().getApplication().getEntityGuid();
        int userType = LighthouseContextContainer.getCurrent().getUser().getBranchId();
        url = "http://realtime-display.example/#/";
        url += token;
        url += "/";
        url += userName;
        url += "/";
        url += deviceName;
        url += "/";
        url += deploymentCode;
        url += "/";
        url += entityCode;
        url += "/";
        url += userType;
        url += "/en/0/4/";
        url += ServiceMethods.GetBaseUriForQueryString();
        // for real time display
        url += "/tracking/filters?floorid=";
        url += String.valueOf(floorID);
        url += "&actortype=";
        url += String.valueOf(dataType);
        url += "&actorid=";
        url += String.valueOf(trackingID);
        url += "&subactortype=0&trackingtype=";
        url += String.valueOf(actorID);
        url += "&zone=";
        url += String.valueOf(zoneID);
        url += "&flag=1,4";
        return url;
    }
}
