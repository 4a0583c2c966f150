/*
 * Returns a new Retrofit client for the wallpaper server, built from ApiUtils's base URL.
 */
package com.api;

import com.api.post.ApiUtils;
import com.api.post.RetrofitClient;

import retrofit2.Retrofit;

public class ApiClient {

    public static Retrofit getClient() {
        return RetrofitClient.getClient(ApiUtils.url(ApiUtils.BASE_URL));
    }
}
