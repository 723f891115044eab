/*
 * Retrofit interface for the location service, whose one endpoint posts a keyword search and
 * returns a location list.
 */
package com.lanvolia.lighthouse.v3.data.location;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LocationApi {
    @POST("MobileServices/MobileLighthouseLocationService.svc/mobile/SearchLocation")
    Call<SearchLocationResponse> searchLocation(@Body SearchLocationRequest request);
}
