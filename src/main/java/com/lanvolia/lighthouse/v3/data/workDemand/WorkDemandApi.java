/*
 * Retrofit interface that declares each work demand endpoint as a method returning a Call. Every
 * request class here returns this interface from getApiClass and calls one of its methods in
 * createApiCall. The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that builds the proxy.
 */
package com.lanvolia.lighthouse.v3.data.workDemand;

import com.lanvolia.lighthouse.v3.contract.ApproverPersonnelSearchFilterContract;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WorkDemandApi {

    @POST("MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkDemandV2List")
    Call<GetWorkDemandListResponse> getWorkDemandList(@Body GetWorkDemandListRequest request);

    /**
     * Takes the bare contract as the body instead of a request wrapper, as searchApproverPersonnel
     * also does.
     */
    @POST("MobileServices/MobileLighthouseProtectionService.svc/mobile/SaveWorkDemandV2")
    Call<SaveWorkDemandResponse> saveWorkDemand(@Body WorkDemandContract workDemand);

    @POST("MobileServices/MobileLighthouseProtectionService.svc/mobile/SetWorkAsRead")
    Call<SetWorkAsReadResponse> setWorkAsRead(@Body SetWorkAsReadRequest request);

    @POST("MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkDetail")
    Call<GetWorkDetailResponse> getWorkDetail(@Body GetWorkDetailRequest request);

    /**
     * The only GET here, with neither body nor parameters.
     */
    @GET("MobileServices/MobileLighthouseProtectionService.svc/mobile/GetNewWorkDemandParameters")
    Call<GetNewWorkDemandParametersResponse> getNewWorkDemandParameters();

    @POST("MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkPersonnelWithRelativeDistanceList")
    Call<GetWorkPersonnelWithRelativeDistanceListResponse> getWorkPersonnelWithRelativeDistanceList(@Body GetWorkPersonnelWithRelativeDistanceListRequest request);

    @POST("MobileServices/MobileLighthouseProtectionService.svc/mobile/CreateNewWorkDemand")
    Call<CreateNewWorkDemandResponse> createNewWorkDemand(@Body CreateNewWorkDemandRequest request);

    /**
     * Lives under MobileLighthouseGeneralService, unlike the other endpoints, which use
     * MobileLighthouseProtectionService.
     */
    @POST("MobileServices/MobileLighthouseGeneralService.svc/mobile/SearchApproverPersonnel")
    Call<SearchWorkDemandApproverResponse> searchApproverPersonnel(@Body ApproverPersonnelSearchFilterContract searchFilter);
}
