/*
 * Zone with a point list, centroid, location and floor, branch, tracking type, a special value and
 * the role groups assigned to it. Roles arrive as whole RoleGroupContract objects, each with its
 * own role list.
 */
package com.lanvolia.lighthouse.v3.contract;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZoneContract extends ContractBaseExtended {

    //region Public Member Variables

    @SerializedName("Name")
    public String name;

    @SerializedName("IsActive")
    public boolean isActive;

    /**
     * Point list describing the zone outline, with the centroid kept separately.
     */
    @SerializedName("CoordinateList")
    public List<Point> coordinateList;

    @SerializedName("Centroid")
    public Point centroid;

    @SerializedName("LocationContract")
    public LocationContract locationContract;

    @SerializedName("FloorContract")
    public LocationContract floorContract;

    @SerializedName("BranchID")
    public int branchId;

    @SerializedName("TrackingType")
    public int trackingType;

    @SerializedName("SpecialValue")
    public int specialValue;

    /**
     * Despite the field name, entries are role groups, and each one holds its roles in roleList.
     */
    @SerializedName("AssignedRoles")
    public List<RoleGroupContract> assignedRoleList;

    //endregion
}
