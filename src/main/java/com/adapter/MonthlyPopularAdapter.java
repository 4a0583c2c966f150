/*
 * Shows monthly popular wallpapers in a RecyclerView, with a spring slide-in animation, a hit
 * count and a favourite toggle on each row. Each bind calls isFavourite, which reloads all
 * favourites from DatabaseManager, to set the heart icon. Tapping the heart either deletes the
 * item from the database or stores it and reports the favourite to the server with the tracked API
 * key. Thumbnails load through Glide with a spinner for failures, and row taps go to
 * WallpaperCallBackPopular. The palette helpers pick the most common colour swatch to tint a
 * layout.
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

public class MonthlyPopularAdapter extends RecyclerView.Adapter<MonthlyPopularAdapter.onCustomViewHoler> {

    /**
     * Holds the list passed to the constructor itself, so single adds also change the caller's
     * list, while add(ArrayList) replaces it with a new copy.
     */
    public ArrayList<WallpaperItem> wallpaperItemArrayList;
    public Context context;
    public WallpaperCallBackPopular wallpaperCallBackPopular;
    public DatabaseManager databaseManager;
    /**
     * Refilled from the database on every isFavourite call.
     */
    public ArrayList<WallpaperItem> wallpaperFavouriteList;
    public PostSend postSend;
    public AppTracker appTracker;
    public FavouriteSetAnimation favouriteSetAnimation;
    private SpringyAdapterAnimator mAnimator;

    public interface WallpaperCallBackPopular {
        public void onWallpaperClick(int position, WallpaperItem wallpaperItem);
    }


    /**
     * The RecyclerView is needed for the animator, which create and bind use without a null check.
     */
    public MonthlyPopularAdapter(Context context, ArrayList<WallpaperItem> wallpaperItems, WallpaperCallBackPopular wallpaperCallBackPopular, RecyclerView recyclerView) {
        this.context = context;
        this.wallpaperItemArrayList = wallpaperItems;
        this.wallpaperCallBackPopular = wallpaperCallBackPopular;
        mAnimator = new SpringyAdapterAnimator(recyclerView);

        mAnimator.setSpringAnimationType(
                SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig(85, 15);
        wallpaperFavouriteList = new ArrayList<>();
        databaseManager = new DatabaseManager(context);
        postSend = new PostSend();
        appTracker = new AppTracker(context);
        favouriteSetAnimation = new FavouriteSetAnimation(context);

    }

    @Override
    public onCustomViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        View v1 =
                LayoutInflater.from(context).inflate(R.layout.item_love_grid, null);
        final onCustomViewHoler holder = new onCustomViewHoler(v1);
        // Registers the new view with the animator; onSpringItemBind then runs the slide-in for
        // the bound position.
        mAnimator.onSpringItemCreate(v1);
        return holder;
    }

    @Override
    public void onBindViewHolder(final onCustomViewHoler holder, final int position) {

        final WallpaperItem wallpaperItem = wallpaperItemArrayList.get(position);

        mAnimator.onSpringItemBind(holder.itemView, position);

        holder.hit_count.setText(wallpaperItem.getMonthlyCount());
        // Sets the heart state from the database on every bind, so a recycled holder never keeps
        // the previous row's state.
        if (isFavourite(wallpaperItem.getUrlLg())) {

            favouriteSetAnimation.setFavorite(holder.favourite, Color.RED, true, true);

        } else {

            favouriteSetAnimation.setFavorite(holder.favourite, Color.RED, true, false);

        }
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the database again at tap time rather than the state set at bind, so the
                // toggle acts on what is stored when the tap happens.
                if (isFavourite(wallpaperItem.getUrlLg())) {

                    databaseManager.deleteWallpaper(wallpaperItem);
                    favouriteSetAnimation.setFavorite(holder.favourite, Color.RED, true, false);

                } else {
                    // When adding, the icon is filled first, then the row is stored with its large
                    // URL, thumbnail URL and id, and the favourite is reported to the server.
                    favouriteSetAnimation.setFavorite(holder.favourite, Color.RED, true, true);
                    databaseManager.addIntoDatabase(wallpaperItem.getUrlLg(), wallpaperItem.getUrlTm(), wallpaperItem.getId());
                    postSend.sendWallpaperFavourite(appTracker.getApiKey(), wallpaperItem.getId());

                }

            }
        });

        Glide.with(context)
                .load(wallpaperItem.getUrlTm())
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                // Reports the holder's current adapter position together with the item captured at
                // bind time.
                wallpaperCallBackPopular.onWallpaperClick(holder.getAdapterPosition(), wallpaperItem);
            }
        });

    }


    @Override
    public int getItemCount() {
        return wallpaperItemArrayList.size();
    }


    public class onCustomViewHoler extends RecyclerView.ViewHolder {
        @BindView(com.daasuu.ei.R.id.image)
        ImageView play_Image;

        @BindView(R.id.avi)
        AVLoadingIndicatorView indicatorView;

        @BindView(R.id.background_layout)
        LinearLayout linearLayout;

        @BindView(R.id.text_hit_count)
        TextView hit_count;

        @BindView(R.id.favorite)
        ImageView favourite;

        public View view;

        public onCustomViewHoler(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);

        }
    }


    public void add(WallpaperItem wallpaperItem) {
        wallpaperItemArrayList.add(wallpaperItem);
        notifyItemInserted(wallpaperItemArrayList.size() - 1);
    }

    /**
     * Replaces the content with a copy of wallpaperItems, not appending, and redraws every row.
     */
    public void add(ArrayList<WallpaperItem> wallpaperItems) {
        wallpaperItemArrayList = new ArrayList<>();
        wallpaperItemArrayList.addAll(wallpaperItems);
        notifyDataSetChanged();
    }

    public ArrayList<WallpaperItem> getMonthlyPopular() {
        return this.wallpaperItemArrayList;
    }

    /**
     * One insert notification per item, through the single add.
     */
    public void addAll(List<WallpaperItem> wallpaperItems) {
        for (WallpaperItem wallpaperItem : wallpaperItems) {
            add(wallpaperItem);
        }
    }

    /**
     * Returns the swatch with the highest population, or null for a null palette or one with no
     * swatches. Ties keep the first, since only a strictly larger count replaces it; for example,
     * populations 10, 30, 30 pick the first 30.
     */
    Palette.Swatch getMostPopulousSwatch(Palette palette) {
        Palette.Swatch mostPopulous = null;
        if (palette != null) {
            for (Palette.Swatch swatch : palette.getSwatches()) {
                if (mostPopulous == null || swatch.getPopulation() > mostPopulous.getPopulation()) {
                    mostPopulous = swatch;
                }
            }
        }
        return mostPopulous;
    }

    /**
     * Animates the layout from the accent colour to the swatch colour; with no swatch the layout
     * is left unchanged.
     */
    private void setUpInfoBackgroundColor(LinearLayout linearLayout, Palette palette) {
        Palette.Swatch swatch = getMostPopulousSwatch(palette);
        if (swatch != null) {
            int backgroundColor = swatch.getRgb();
            int accentColor = ContextCompat.getColor(linearLayout.getContext(), R.color.colorAccent);

            AnimationUtility.animateBackgroundColorChange(linearLayout, accentColor, backgroundColor);
        }
    }

    public boolean isFavourite(String imageUrl) {

        // Reads every stored favourite on each call, and this runs on every bind and every heart
        // tap.
        wallpaperFavouriteList = databaseManager.getAllFavouriteWallpaperData();

        // Membership relies on WallpaperItem.equals matching a stored item against one built from
        // the URL alone.
        if (wallpaperFavouriteList.contains(new WallpaperItem(imageUrl))) {
            return true;
        } else {
            return false;
        }
    }
}
