/*
 * Retrofit interface with a single POST call that sends a GetConfigurationRequest as its JSON body
 * and returns the configuration response.
 */
package com.lanvolia.lighthouse.v3.data.app;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApi
{

    //region Configuration

    @POST("Mobile/LighthouseMobileSyncService.svc/Mobile/GetConfiguration")
    Call<GetConfigurationResponse> getConfiguration(@Body GetConfigurationRequest request);

    //endregion

}
