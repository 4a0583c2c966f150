/*
 * Shows all-time-popular wallpapers in a RecyclerView grid; each cell has a Glide-loaded
 * thumbnail, a hit count and a favourite heart. Binding calls isFavourite, which reloads the full
 * favourites list from DatabaseManager, to choose the heart state. Tapping the heart flips that
 * state in the database, and when adding it also reports the favourite through PostSend with the
 * AppTracker API key. Cells spring in through a SpringyAdapterAnimator attached to the
 * RecyclerView passed to the constructor, and cell taps go to the WallpaperCallBackPopular
 * callback.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.api.post.PostSend;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.databse.DatabaseManager;
import com.platte.util.AnimationUtility;
import com.playoff.animation.SpringyAdapterAnimationType;
import com.playoff.animation.SpringyAdapterAnimator;
import com.playoffstudio.playwallpaper.R;
import com.pojo.WallpaperItem;
import com.util.AppTracker;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AllTimePopularAdapter extends RecyclerView.Adapter<AllTimePopularAdapter.onCustomViewHoler>{

    public Context context;
    public DatabaseManager databaseManager;
    public ArrayList<WallpaperItem>wallpaperItemArrayList;
    /**
     * Overwritten with a fresh database read on every isFavourite call, so it only reflects the
     * most recent check.
     */
    public ArrayList<WallpaperItem>wallpaperItemFavourite = new ArrayList<>();
    public WallpaperCallBackPopular wallpaperCallBackPopular;
    private SpringyAdapterAnimator mAnimator;
    public FavouriteSetAnimation favouriteSetAnimation;
    public PostSend postSend;
    public AppTracker appTracker;

    public AllTimePopularAdapter(Context context, ArrayList<WallpaperItem> wallpaperItemArrayList, WallpaperCallBackPopular wallpaperCallBackPopular, RecyclerView recyclerView){
        this.databaseManager = new DatabaseManager(context);
        this.context = context;
        this.wallpaperItemArrayList = wallpaperItemArrayList;
        this.wallpaperCallBackPopular = wallpaperCallBackPopular;
        // The animator is tied to the given RecyclerView; onCreateViewHolder and onBindViewHolder
        // pass each item to it so the slide-from-bottom spring plays.
        this.mAnimator = new SpringyAdapterAnimator(recyclerView);
        mAnimator.setSpringAnimationType(SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig(85,15);
        appTracker = new AppTracker(context);
        postSend = new PostSend();
        favouriteSetAnimation = new FavouriteSetAnimation(context);
    }

    @NonNull
    @Override
    public onCustomViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the layout params of the item's
        // root.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_love_grid, null);
        onCustomViewHoler holder = new onCustomViewHoler(view);
        mAnimator.onSpringItemCreate(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final onCustomViewHoler holder, final int position) {
        final WallpaperItem wallpaperItem = wallpaperItemArrayList.get(position);
        mAnimator.onSpringItemBind(holder.itemView, position);
        holder.hit_count.setText(wallpaperItem.getAllTimeCount());
        // Each bind reads the whole favourites table through isFavourite. The heart is set either
        // way, not left as it was, so a recycled holder never keeps the previous item's heart.
        if (isFavourite(wallpaperItem.getUrlLg())){
            favouriteSetAnimation.setFavorite(holder.favourite,Color.RED,
                    true,true);
        } else {
            favouriteSetAnimation.setFavorite(holder.favourite,Color.RED,
                    true, false);
        }
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read again at click time rather than taken from bind time, so
                // repeated taps toggle: the first tap adds (filled heart, database row, server
                // post) and the second removes.
                if(isFavourite(wallpaperItem.getUrlLg())){
                    databaseManager.deleteWallpaper(wallpaperItem);
                    favouriteSetAnimation.setFavorite(holder.favourite,Color.RED,
                            true, false);
                } else {
                    favouriteSetAnimation.setFavorite(holder.favourite, Color.RED,
                            true, true);
                    databaseManager.addIntoDatabase(wallpaperItem.getUrlLg(),
                            wallpaperItem.getUrlTm(), wallpaperItem.getId());
                    // Only additions are sent to the server; a removal changes only the local
                    // database.
                    postSend.sendWallpaperFavourite(appTracker.getApiKey(),
                            wallpaperItem.getId());
                }
            }
        });
        Glide.with(context).load(wallpaperItem.getUrlTm())
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both listener methods lets Glide go on with its
                        // default handling of play_Image. The spinner is shown after a failure and
                        // hidden once a thumbnail arrives.
                        holder.indicatorView.show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.indicatorView.hide();
                        return false;
                    }
                })
                .into(holder.play_Image);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the holder's current position, which may differ from
                // the bound position after inserts; it can be RecyclerView.NO_POSITION if the item
                // is gone.
                wallpaperCallBackPopular.onWallpaperClick(holder.getAdapterPosition(),wallpaperItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperItemArrayList.size();
    }

    public void add(WallpaperItem wallpaperItem) {
        wallpaperItemArrayList.add(wallpaperItem);
        // Appends, then reports an insert at the new last index; for example, a list of 4 becomes
        // 5 and index 4 is reported.
        notifyItemInserted(wallpaperItemArrayList.size() - 1);
    }

    public void add(ArrayList<WallpaperItem> wallpaperItems){
        // Copies into a new list, so later changes to the caller's list don't affect the adapter,
        // then redraws every cell.
        wallpaperItemArrayList = new ArrayList<>();
        wallpaperItemArrayList.addAll(wallpaperItems);
        notifyDataSetChanged();
    }

    public ArrayList<WallpaperItem> getAllTimePopular(){
        // Returns the adapter's own list, so any change the caller makes alters what is shown
        // without a notification.
        return wallpaperItemArrayList;
    }

    public void addAll(List<WallpaperItem> wallpaperItems){
        // Sends one insertion notice per item, each at the last index at that moment.
        for (WallpaperItem wallpaperItem : wallpaperItems){
            add(wallpaperItem);
        }
    }

    /**
     * Picks the swatch with the largest pixel population. Ties keep the earlier swatch because the
     * comparison is strict, and a null palette or one with no swatches gives null.
     */
    Palette.Swatch getMostPopulousSwatch(Palette palette){
        Palette.Swatch mostPopulous = null;
        if (palette!= null){
            for (Palette.Swatch swatch : palette.getSwatches()){
                if (mostPopulous== null || swatch.getPopulation()>mostPopulous.getPopulation()){
                    mostPopulous = swatch;
                }
            }
        }
        return mostPopulous;
    }

    /**
     * Does nothing when no swatch is found; otherwise it passes the accent colour and the swatch
     * colour to AnimationUtility to animate the layout's background.
     */
    private void setUpInfoBackgroundColor(final LinearLayout linearLayout, Palette palette) {
        Palette.Swatch swatch = getMostPopulousSwatch(palette);
        if (swatch != null) {
            final int defaultColor = ContextCompat.getColor(linearLayout.getContext(), R.color.colorAccent);
            final int fromColor = swatch.getRgb();
            AnimationUtility.animateBackgroundColorChange(
                    linearLayout,
                    defaultColor,
                    fromColor);
        }
    }

    public boolean isFavourite(String url){
        wallpaperItemFavourite = databaseManager.getAllFavouriteWallpaperData();
        // ArrayList.contains compares with equals, so matching against an item built only from the
        // URL depends on WallpaperItem.equals.
        if (wallpaperItemFavourite.contains(new WallpaperItem(url))){
            return true;
        } else {
            return false;
        }
    }

    public class onCustomViewHoler extends RecyclerView.ViewHolder{
        @BindView(com.daasuu.ei.R.id.image)
        ImageView play_Image;
        @BindView(R.id.background_layout)
        LinearLayout linearLayout;
        @BindView(R.id.text_hit_count)
        TextView hit_count;
        @BindView(R.id.favorite)
        ImageView favourite;
        @BindView(R.id.avi)
        AVLoadingIndicatorView indicatorView;
        /**
         * Keeps the whole item view so onBindViewHolder can set the cell's click listener on it.
         */
        public View view;
        public onCustomViewHoler(View itemView) {
            super(itemView);
            view = itemView;
            // Fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped position and item when a grid cell is clicked.
     */
    public interface WallpaperCallBackPopular{
        void onWallpaperClick(int position, WallpaperItem wallpaperItem);
    }
}
