/*
 * Response for the example POST, carrying one string result that Gson maps from the annotated key.
 */
package com.lanvolia.lighthouse.v3.data.example;

import com.lanvolia.lighthouse.v3.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ExamplePostResponse extends BaseResponse {
    // region +---[Properties]

    @SerializedName("ExampleResultContract")
    public String exampleResult;

    // endregion
}
