/*
 * Configuration reply holding configuration entries, available packages and a flag for whether the
 * device time is correct. getUpdatePackage picks the update package out of the package list.
 */
package com.lanvolia.lighthouse.v3.data.app;

import com.lanvolia.lighthouse.v3.data.NetworkResponse;
import com.lanvolia.lighthouse.v3.entity.DictionaryItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetConfigurationResponse extends NetworkResponse
{

    //region Variables

    @SerializedName("ConfigurationList")
    public List<DictionaryItem> configurationList;
    @SerializedName("PackageList")
    public List<Package> packageList;
    @SerializedName("IsTimeCorrect")
    public boolean isTimeCorrect;

    //endregion

    //region Methods

    public Package getUpdatePackage()
    {
        Package updatePackage = null;

        if (packageList == null)
        {
            return null;
        }

        // Returns the first package whose type is PACKAGE_TYPE_UPDATE; for types [2, 1, 1] it
        // returns the second entry. It returns null when the list is null or holds no update
        // package.
        for (final Package item : packageList)
        {
            if (item.type == Package.PACKAGE_TYPE_UPDATE)
            {
                updatePackage = item;
                break;
            }
        }

        return updatePackage;
    }

    //endregion

    //region Packages

    public class Package
    {

        /**
         * Type codes compared against Package.type; only the update code is checked in this class.
         */
        public static final int PACKAGE_TYPE_UPDATE = 1;
        public static final int PACKAGE_TYPE_PATCH = 2;


        @SerializedName("ID")
        public int id;
        @SerializedName("Version")
        public String version;
        @SerializedName("Type")
        public int type;
        @SerializedName("File")
        public String file;

    }

    //endregion

}
