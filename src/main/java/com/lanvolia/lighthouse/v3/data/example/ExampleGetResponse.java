/*
 * Response for the example GET, whose string list Gson fills from the JSON key named in the
 * annotation.
 */
package com.lanvolia.lighthouse.v3.data.example;

import com.lanvolia.lighthouse.v3.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExampleGetResponse extends BaseResponse {
    @SerializedName(value = "ExampleValueContractList")
    public List<String> exampleValueList;
}
