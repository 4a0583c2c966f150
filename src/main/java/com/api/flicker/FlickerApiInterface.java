/*
 * Retrofit declaration of one GET request to a photo-pool method, returned as FlickerJsonResponce.
 */
package com.api.flicker;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FlickerApiInterface {

    /**
     * The fixed query asks for JSON, 30 per page; only page and api_key vary.
     */
    @GET("rest/?method=flickr.groups.pools.getPhotos&group_id=3981356@N22&tags=love&extras=license,tags,media,url_q,url_n,url_c,url_l,url_h,url_k,url_o&per_page=30&format=json&nojsoncallback=1")
    Call<FlickerJsonResponce> getAllWallpaper(@Query("page")int page, @Query("api_key")String api);

}
