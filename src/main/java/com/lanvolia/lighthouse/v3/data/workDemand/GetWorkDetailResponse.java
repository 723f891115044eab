/*
 * Reply to GetWorkDetail with two lists, one of status changes and one of files. It extends
 * BaseResponse rather than WorkDemandResponse, which is why its request bypasses
 * WorkDemandRequest.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.contract.ParameterStatusChangeContract;
import com.lanvolia.lighthouse.v3.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWorkDetailResponse extends BaseResponse {
    @SerializedName(value = "ParameterStatusChangeContractList")
    public List<ParameterStatusChangeContract> parameterStatusChangeList;

    @SerializedName(value = "FileContractList")
    public List<FileContract> fileList;
}
