/*
 * Lists wallpaper categories in a RecyclerView; each row shows a title over a background image
 * that Glide loads with full disk caching. The holder extends ParallaxViewHolder and names
 * backgroundImage as its parallax image. Taps are passed, with the holder's current position, to
 * WallpaperCategoryCallBack.
 */
package com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.paraluxanimation.ParallaxViewHolder;
import com.playoffstudio.playwallpaper.R;
import com.pojo.WallpaperCategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public ArrayList<WallpaperCategoryItem> wallpaperCategoryItemArrayList;
    public WallpaperCategoryCallBack wallpaperCategoryCallBack;
    private Context context;
    private LayoutInflater inflater;

    public CategoryAdapter(Context context, ArrayList<WallpaperCategoryItem> wallpaperCategoryItems, WallpaperCategoryCallBack wallpaperCategoryCallBack) {
        this.wallpaperCategoryItemArrayList = wallpaperCategoryItems;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.wallpaperCategoryCallBack = wallpaperCategoryCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final WallpaperCategoryItem imageItem = wallpaperCategoryItemArrayList.get(position);
        viewHolder.getTextView().setText(imageItem.getTitle());
        Glide.with(context)
                .load(imageItem.getImage_url())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(viewHolder.getBackgroundImage());
        // The listener is replaced on every bind, so a recycled row reports its new item.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition returns the current position, which may differ from the bound
                // one after the list changes.
                wallpaperCategoryCallBack.onWallpaperClick(viewHolder.getAdapterPosition(), imageItem);
            }
        });

        Log.d("category_image", ""+imageItem.getImage_url());

        // reuse() from ParallaxViewHolder is called on every bind, after the image request has
        // been queued.
        viewHolder.getBackgroundImage().reuse();
    }

    @Override
    public int getItemCount() {
        return wallpaperCategoryItemArrayList.size();
    }

    public ArrayList<WallpaperCategoryItem> getAllCategory(){
        return wallpaperCategoryItemArrayList;
    }

    public void add(ArrayList<WallpaperCategoryItem> wallpaperCategoryItems) {
        // Copies the given list into a new one and redraws all rows; getAllCategory then returns
        // this copy.
        wallpaperCategoryItemArrayList = new ArrayList<>();
        wallpaperCategoryItemArrayList.addAll(wallpaperCategoryItems);
        notifyDataSetChanged();
    }

    public interface WallpaperCategoryCallBack {
        void onWallpaperClick(int position, WallpaperCategoryItem wallpaperCategoryItem);
    }

    public static class ViewHolder extends ParallaxViewHolder {

        private final TextView textView;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            textView = itemView.findViewById(R.id.label);
        }

        public TextView getTextView() {
            return textView;
        }

        @Override
        public int getParallaxImageId() {
            return R.id.backgroundImage;
        }
    }
}
