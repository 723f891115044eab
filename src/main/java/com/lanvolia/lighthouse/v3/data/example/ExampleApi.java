/*
 * Retrofit interface declaring the example endpoints: a POST that sends a request body and a GET
 * that takes no arguments.
 */
package com.lanvolia.lighthouse.v3.data.example;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ExampleApi {
    @POST("examplePostUrl")
    Call<ExamplePostResponse> examplePost(@Body ExamplePostRequest examplePostRequest);

    @GET("exampleGetUrl")
    Call<ExampleGetResponse> exampleGet();
}
