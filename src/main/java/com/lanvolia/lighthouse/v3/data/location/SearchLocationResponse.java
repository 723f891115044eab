/*
 * Result of a location search; Gson maps the JSON list under the annotated key into location
 * contracts.
 */
package com.lanvolia.lighthouse.v3.data.location;

import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchLocationResponse extends LocationResponse {
    @SerializedName("LocationContractList")
    public List<LocationContract> locationContractList;
}
