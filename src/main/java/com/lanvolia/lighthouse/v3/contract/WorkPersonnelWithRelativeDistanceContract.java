/*
 * Personnel candidate with name, ids, workload, online state, last detection, distance from a
 * reference point, floor and last zone. It implements the selectable item interface so a list can
 * mark choices. The selection flag is a plain field without a SerializedName mapping, and the two
 * checks classify the distance and the detection id.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.lanvolia.lighthouse.v3.ui.BordaRecyclerItemSelectable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WorkPersonnelWithRelativeDistanceContract extends ContractBase implements BordaRecyclerItemSelectable {

    //region BordaRecyclerItemSelectable Methods

    @Override
    public boolean getSelected() {
        // Returns the selection flag stored on this object.
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    //endregion

    //region Public Methods

    public boolean isDistanceValid() {
        // Accepts 0 up to but not including 999999.0: -1 fails, 0 passes and 999999.0 fails.
        return distanceFromReference >= 0d && distanceFromReference < 999999.0;
    }


    public boolean hasValidLastDetection() {
        // A detection id of 0, the int default when the JSON omits it, counts as none.
        return lastDetectionId != 0;
    }

    //endregion

    //region Public Member Variables

    @SerializedName("PersonnelName")
    public String personnelName;

    @SerializedName("RegistrationNumber")
    public String registrationNumber;

    @SerializedName("WorkCount")
    public int workCount;

    @SerializedName("RemainingWorkDuration")
    public int remainingWorkDuration;

    @SerializedName("LastReadTime")
    public Date lastReadTime;

    @SerializedName("IdentityNumber")
    public String identityNumber;

    @SerializedName("IsOnline")
    public boolean isOnline;

    @SerializedName("LastDetectionID")
    public int lastDetectionId;

    /**
     * Judged by isDistanceValid before it is treated as a usable distance.
     */
    @SerializedName("DistanceFromReference")
    public double distanceFromReference;

    @SerializedName("FloorContract")
    public LocationContract floorContract;

    @SerializedName("LastZoneContract")
    public ZoneContract lastZoneContract;

    //endregion

    //region Private Member Variables

    private boolean selected;

    //endregion
}
