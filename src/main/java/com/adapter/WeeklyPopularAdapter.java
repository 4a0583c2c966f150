/*
 * Ranked wallpaper list that reuses MostDownloadAdapter's rows, then overwrites each row's count
 * text with the count field picked by the type string given at construction.
 */
package com.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pagination.PaginationAdapterCallback;
import com.pojo.WallpaperItem;

/**
 * MostDownloadAdapter whose count shows the all-time count for type "3", else the weekly count.
 */
public class WeeklyPopularAdapter extends MostDownloadAdapter {

    /**
     * Compared with "3" on every bind; null or any other value picks the weekly count.
     */
    private String type;

    public WeeklyPopularAdapter(Context context, PaginationAdapterCallback mCallback, WallpaperCallBack wallpaperCallBack, RecyclerView list, String type) {
        super(context, mCallback, wallpaperCallBack, list);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds first, so the count set below replaces whatever text the parent put in
        // hit_count.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MovieVH) {
            // For an item with all-time count "a0" and weekly count "w0", type "3" shows "a0" and
            // type "1" shows "w0". Holders that are not MovieVH keep the parent's binding.
            WallpaperItem item = getItem(position);
            ((MovieVH) holder).hit_count.setText("3".equals(type) ? item.getAllTimeCount() : item.getWeeklyCount());
        }
    }
}
