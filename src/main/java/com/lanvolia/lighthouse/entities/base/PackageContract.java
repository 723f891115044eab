/*
 * Describes one package in MobileConfigurationContract's list by ID, file, version and type, with
 * Gson mapping the capitalized keys. The two constants give type 1 for update and 2 for patch.
 */
package com.lanvolia.lighthouse.entities.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageContract implements Serializable
{
    public static final int PACKAGE_TYPE_UPDATE = 1;
    public static final int PACKAGE_TYPE_PATCH = 2;

    @SerializedName("ID")
    public int id;

    @SerializedName("File")
    public String file;

    @SerializedName("Version")
    public String version;

    @SerializedName("Type")
    public int type;
}
