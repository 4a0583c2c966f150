/*
 * Declares a callback that takes the position of a clicked wallpaper.
 */
package com.ad.count;

public interface AdCounterInterface {

    void wallpaperClick(int position);
}
