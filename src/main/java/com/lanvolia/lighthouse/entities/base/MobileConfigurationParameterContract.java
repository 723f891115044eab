/*
 * Describes a device and application as an object that Gson maps under the capitalized names and
 * that Java can serialize.
 */
package com.lanvolia.lighthouse.entities.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileConfigurationParameterContract implements Serializable
{
    public static final int OPERATING_SYSTEM_ANDROID = 1;
    public static final int APPLICATION_LIGHTHOUSE3 = 3;

    @SerializedName("OperatingSystem")
    public int operatingSystem = OPERATING_SYSTEM_ANDROID;

    @SerializedName("OperatingSystemVersion")
    public String operatingSystemVersion;

    @SerializedName("DeviceModel")
    public String deviceModel;

    @SerializedName("DeviceBrand")
    public String deviceBrand;

    @SerializedName("DeviceId")
    public String deviceId;

    @SerializedName("DeviceSerial")
    public String deviceSerial;

    @SerializedName("Application")
    public int application = APPLICATION_LIGHTHOUSE3;

    @SerializedName("ApplicationVersion")
    public String applicationVersion;

    @SerializedName("CheckPackages")
    public boolean checkPackages;
}
