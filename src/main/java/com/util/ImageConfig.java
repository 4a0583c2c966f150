/*
 * Builds Universal Image Loader settings so every image display is cached in memory and on disk,
 * unless a call passes its own options.
 */
package com.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageConfig {

    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The result takes effect only once it is passed to ImageLoader's init, before any image
        // is loaded.
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
    }
}
