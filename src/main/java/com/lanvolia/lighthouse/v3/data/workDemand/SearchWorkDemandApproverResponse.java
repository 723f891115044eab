/*
 * Reply to the approver search, holding the MobilePersonnelContract list read from PersonnelList.
 * It extends BaseResponse directly, matching the BaseRequest base of its request.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchWorkDemandApproverResponse extends BaseResponse {
    @SerializedName(value = "PersonnelList")
    public List<MobilePersonnelContract> personnelList;
}
