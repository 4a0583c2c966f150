package com.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One photo of a Flickr photos page.
 */
public class FlickerWallpaperItem {

    @SerializedName("url_c")
    private String urlC;

    public FlickerWallpaperItem() {
    }

    public String getUrlC() {
        return urlC;
    }
}
