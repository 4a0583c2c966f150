/*
 * Adapter for the paged wallpaper grid; it adds nothing to NewAdapterPagination except the
 * getAllWallpaper alias. PagingTest uses it for the footer, retry and scroll-paging checks.
 */
package com.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pagination.PaginationAdapterCallback;
import com.pojo.WallpaperItem;

import java.util.ArrayList;

/**
 * The paged wallpaper grid under the name its callers use.
 */
public class PaginationAdapter extends NewAdapterPagination {

    public PaginationAdapter(Context context, PaginationAdapterCallback mCallback, WallpaperCallBack wallpaperCallBack, RecyclerView mGridView) {
        super(context, mCallback, wallpaperCallBack, mGridView);
    }

    /**
     * Returns what getNewWallpaper returns. PagingTest checks that, once the loading footer is
     * removed, this is every added item in order.
     */
    public ArrayList<WallpaperItem> getAllWallpaper() {
        return getNewWallpaper();
    }
}
