/*
 * Gson target for a Flickr photos page; only the photo list is mapped.
 */
package com.api.flicker;

import com.pojo.FlickerWallpaperItem;

import java.util.ArrayList;

/**
 * Flickr's reply {"photos":{"page","pages","photo":[...]}}.
 */
public class FlickerJsonResponce {

    /**
     * Left null by Gson when the reply has no photos object.
     */
    private Photos photos;

    public Photos getPhotos() {
        return photos;
    }

    public static class Photos {
        private ArrayList<FlickerWallpaperItem> photo;

        public ArrayList<FlickerWallpaperItem> getPhoto() {
            return photo;
        }
    }
}
