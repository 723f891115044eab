/*
 * Gson-mapped firm record: its name, deployment GUID, the URLs read from the "LighthouseWCFURL"
 * and "NotificationWCFURL" keys, and its branches as Branch entities.
 */
package com.lanvolia.lighthouse.v3.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Firm extends BaseEntity {
    @SerializedName("FirmName")
    public String name;
    @SerializedName("DeploymentGUID")
    public String deploymentGuid;
    @SerializedName("LighthouseWCFURL")
    public String lighthouseEndpoint;
    @SerializedName("NotificationWCFURL")
    public String notificationEndpoint;
    @SerializedName("BranchContractList")
    public ArrayList<Branch> branches;
}
