/*
 * Reply to GetNewWorkDemandParameters, holding the ParameterEventDetailSummaryContract list from
 * that JSON key; Gson leaves the list null if the key is missing.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.ParameterEventDetailSummaryContract;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNewWorkDemandParametersResponse extends WorkDemandResponse {
    @SerializedName(value = "ParameterEventDetailSummaryContractList")
    public List<ParameterEventDetailSummaryContract> parameterEventDetailSummaryContractList;
}
