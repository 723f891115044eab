/*
 * Personnel search result; Gson reads the JSON list under PersonnelList into personnel contracts.
 */
package com.lanvolia.lighthouse.v3.data.personnel;

import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPersonnelResponse extends PersonnelResponse {
    @SerializedName("PersonnelList")
    public List<MobilePersonnelContract> personnelList;
}
