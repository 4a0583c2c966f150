/*
 * Retrofit declarations of three form-encoded POST requests that record a hit, download or like
 * for a wallpaper.
 */
package com.api.post;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {

    @FormUrlEncoded
    @POST("hit_counter/save?")
    Call<Post> hit_count (@Field("wallpaper_id")int wallpaper_id,  @Query("api_token")String wallpaper_img_id );

    @FormUrlEncoded
    @POST("download/save?")
    Call<Post> wallpaper_download (@Field("wallpaper_id")int wallpaper_id,  @Query("api_token")String wallpaper_img_id );

    @FormUrlEncoded
    @POST("like/save?")
    Call<Post> wallpaper_favourite (@Field("wallpaper_id")int wallpaper_id,  @Query("api_token")String wallpaper_img_id );
}
