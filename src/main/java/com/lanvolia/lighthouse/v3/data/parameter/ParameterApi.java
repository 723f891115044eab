/*
 * Retrofit interface for the parameter service; its single POST endpoint takes the request object
 * as its body and returns the parameter list response.
 */
package com.lanvolia.lighthouse.v3.data.parameter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ParameterApi {
    @POST("MobileServices/MobileLighthouseParameterService.svc/mobile/GetAssignableParameterListWithSubParameters")
    Call<GetAssignableParameterListWithSubParametersResponse> getAssignableParameterListWithSubParameters(@Body GetAssignableParameterListWithSubParametersRequest request);
}
