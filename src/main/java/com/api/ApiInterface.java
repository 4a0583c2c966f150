/*
 * Retrofit declarations of GET requests for paged wallpaper lists, each parsed into a
 * JsonResponce. Every method sends its page number and token as the page and api_token query
 * parameters.
 */
package com.api;

import com.pojo.JsonResponce;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("wallpaper/all?")
    Call<JsonResponce> getAllWallpaper(@Query("page")int page, @Query("api_token")String api);

    /**
     * Unlike the other lists, results are narrowed by the id query parameter, which is sent before
     * page.
     */
    @GET("wallpaper?")
    Call<JsonResponce> getCategoryItem(@Query("id")int id, @Query("page")int page, @Query("api_token")String api);

    @GET("wallpaper/recent?")
    Call<JsonResponce> getRecentWallpaper(@Query("page")int page, @Query("api_token")String api);

    /**
     * The three hit_counter paths differ only in the all, monthly or weekly segment.
     */
    @GET("hit_counter/all?")
    Call<JsonResponce> getAlltime(@Query("page")int page, @Query("api_token")String api);

    @GET("hit_counter/monthly?")
    Call<JsonResponce> getMonthly(@Query("page")int page, @Query("api_token")String api);

    @GET("hit_counter/weekly?")
    Call<JsonResponce> getWeekly(@Query("page")int page, @Query("api_token")String api);

    @GET("download/all?")
    Call<JsonResponce> getMostDownload(@Query("page")int page, @Query("api_token")String api);

    @GET("like/all?")
    Call<JsonResponce> getMostFavourite(@Query("page")int page, @Query("api_token")String api);

}
