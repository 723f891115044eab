/*
 * Gson maps the JSON keys IsTimeCorrect, ConfigurationList and PackageList onto these lower-camel
 * fields. A key that is missing leaves its list null and the flag false.
 */
package com.lanvolia.lighthouse.entities.base;

import com.lanvolia.lighthouse.entities.login.MobileDictionaryItemContract;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileConfigurationContract
{
    @SerializedName("IsTimeCorrect")
    public boolean isTimeCorrect;

    @SerializedName("ConfigurationList")
    public List<MobileDictionaryItemContract> configurationList;

    @SerializedName("PackageList")
    public List<PackageContract> packageList;
}
