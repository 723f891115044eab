/*
 * Retrofit interface for sign-in, sign-out and branch selection. Only setCurrentBranch sends a
 * body, so the other two calls carry nothing but their headers.
 */
package com.lanvolia.lighthouse.v3.data.auth;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi
{

    //region Sign in/out

    @POST("LoginMobileClient")
    Call<SignInResponse> signIn();


    @POST("Main/LighthouseLoginService.svc/mobile/LogOff")
    Call<SignOutResponse> signOut();

    //endregion

    //region Branch

    @POST("Main/LighthouseLoginService.svc/mobile/SetMobileCurrentBranch")
    Call<SetCurrentBranchResponse> setCurrentBranch(@Body SetCurrentBranchRequest request);

    //endregion

}
