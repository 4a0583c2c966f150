/*
 * Sends hit, download and like records for a wallpaper through an APIService built once in the
 * constructor. Each method enqueues its call asynchronously, so it returns before the server
 * answers. Any response, successful or not, is ignored, and only a transport failure is logged.
 */
package com.api.post;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostSend {

    /**
     * The tag is taken from the Post class, so log lines carry that name rather than PostSend.
     */
    public static final String TAG = Post.class.getSimpleName();
    private APIService mAPIService ;

    public PostSend(){
        mAPIService = ApiUtils.getAPIService();
    }

    public  void sendPost(String api_token, int id) {
        // Arguments are swapped on the way in: the service takes the id first and the token
        // second.
        mAPIService.hit_count(id,api_token).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {

            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                Log.e(TAG, "Unable to submit post to API.");
            }
        });
    }

    public  void sendWallpaper_download(String api_token, int id) {
        mAPIService.wallpaper_download(id,api_token).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {

            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                Log.e(TAG, "Unable to submit post to API.");
            }
        });
    }

    public  void sendWallpaperFavourite(String api_token, int id) {
        mAPIService.wallpaper_favourite(id,api_token).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {

            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                Log.e(TAG, "Unable to submit post to API.");
            }
        });
    }
}
