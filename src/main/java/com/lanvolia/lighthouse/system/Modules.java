/*
 * Identifies modules by GUID strings and maps a module GUID to its drawable, display name and
 * color. Each lookup compares the caller's GUID with a constant after Convert strips that
 * constant's hyphens, so callers must pass the hyphen-less form. The name and color lookups read
 * resources through ApplicationInfo.CurrentActivity.
 */
package com.lanvolia.lighthouse.system;

import com.lanvolia.lighthouse.R;

public class Modules {

    public static String Lighthouse_Main = "28c9a9a0-fb64-4dfe-a22e-a0986fc596bb";
    public static String Tracking = "d10a13a7-f1fc-4fa9-a852-189e484c9ec0";
    public static String FixedAsset = "d10a13a7-f1fc-4fa9-a852-189e484c9ec1";
    public static String Person = "d10a13a7-f1fc-4fa9-a852-189e484c9ec2";
    public static String BusinessAnalytics = "d10a13a7-f1fc-4fa9-a852-189e484c9ec3";
    public static String Stock = "d10a13a7-f1fc-4fa9-a852-189e484c9ec4";
    public static String Alert = "d10a13a7-f1fc-4fa9-a852-189e484c9ec5";
    public static String Dashboard = "d49653f6-56e2-4c33-b4ee-afd2c80b4c99";

    /**
     * Plain ints kept apart from the GUID strings; nothing in this class reads them.
     */
    public static int FIXED_ASSET = 3;
    public static int PERSON = 4;

    /**
     * Removes every hyphen, so "ab-cd-ef" becomes "abcdef", and a string with no hyphens comes
     * back unchanged.
     */
    public static String Convert(String guid) {
        return guid.replace("-", "");
    }

    /**
     * Needs a non-null guid; only the asset, person and dashboard modules have images, and any
     * other GUID, or a hyphenated one, yields 0.
     */
    public static int GetModuleImage(String guid) {
        if (guid.equals(Convert(FixedAsset))) {
            return R.drawable.assets;
        } else if (guid.equals(Convert(Person))) {
            return R.drawable.person;
        } else if (guid.equals(Convert(Dashboard))) {
            return R.drawable.calibrations;
        }
        return 0;
    }

    /**
     * Covers the same three modules as GetModuleImage, and any other GUID gets an empty string; a
     * matching GUID needs CurrentActivity to be set.
     */
    public static String GetModuleName(String guid) {
        if (guid.equals(Convert(FixedAsset))) {
            return ApplicationInfo.CurrentActivity.getResources().getString(R.string.assets);
        } else if (guid.equals(Convert(Person))) {
            return ApplicationInfo.CurrentActivity.getResources().getString(R.string.Person);
        } else if (guid.equals(Convert(Dashboard))) {
            return ApplicationInfo.CurrentActivity.getResources().getString(R.string.dashboard);
        }
        return "";
    }

    /**
     * Several modules share a color: Person with BusinessAnalytics, FixedAsset with Alert, and
     * Tracking with Dashboard.
     */
    public static int GetColor(String guid) {
        if (ApplicationInfo.CurrentActivity != null && guid != null) {
            if (guid.equals(Convert(FixedAsset))) {
                return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Asset_Green);
            } else if (guid.equals(Convert(Person))) {
                return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Member_Rose);
            } else if (guid.equals(Convert(BusinessAnalytics))) {
                return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Member_Rose);
            } else if (guid.equals(Convert(Tracking))) {
                return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Tracking_Blue);
            } else if (guid.equals(Convert(Alert))) {
                return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Asset_Green);
            } else if (guid.equals(Convert(Dashboard))) {
                return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Tracking_Blue);
            }

            // A non-null GUID that matches no module gets the fallback color.
            return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Borda_Orange);
        } else if (ApplicationInfo.CurrentActivity != null) {
            return ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Borda_Orange);
        }
        return 0;
    }
}
