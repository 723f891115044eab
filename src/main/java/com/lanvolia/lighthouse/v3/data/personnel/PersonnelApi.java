/*
 * Retrofit interface for personnel search; unlike the other endpoints, its body is a search filter
 * contract rather than the request object.
 */
package com.lanvolia.lighthouse.v3.data.personnel;

import com.lanvolia.lighthouse.v3.contract.SearchFilterContract;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PersonnelApi {
    @POST("MobileServices/MobileLighthouseGeneralService.svc/mobile/SearchPersonnelv2")
    Call<SearchPersonnelResponse> searchPersonnel(@Body SearchFilterContract searchFilter);
}
