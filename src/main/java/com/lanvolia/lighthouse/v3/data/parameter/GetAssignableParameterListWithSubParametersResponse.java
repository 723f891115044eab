/*
 * Response holding the assignable parameters with their sub-parameters, which Gson reads from the
 * JSON key ParameterList.
 */
package com.lanvolia.lighthouse.v3.data.parameter;

import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAssignableParameterListWithSubParametersResponse extends ParameterResponse {
    @SerializedName("ParameterList")
    public List<ParameterWithSubParameterContract> parameterWithSubParameterList;
}
