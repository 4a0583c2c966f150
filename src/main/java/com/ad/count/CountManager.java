/*
 * Keeps a static click counter shared by all instances; each call to getWallpaperClick returns the
 * current value, then increments it.
 */
package com.ad.count;

public class CountManager {

    public static int wallpaperClick = 1;

    public int getWallpaperClick() {
        return wallpaperClick++;
    }

}
