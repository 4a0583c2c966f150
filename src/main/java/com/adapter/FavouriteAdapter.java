/*
 * Shows the user's favourite wallpapers in a RecyclerView grid; each cell has a Glide-loaded
 * thumbnail, a loading spinner and a heart. The heart state comes from isFavourite, which reads
 * every favourite from DatabaseManager again. Tapping a filled heart deletes the row and asks
 * WallpaperClickListener to reload the data, while tapping an empty one adds the row to the
 * database. Cell taps go to the same listener, and a SpringyAdapterAnimator is set up on the given
 * RecyclerView.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.databse.DatabaseManager;
import com.playoff.animation.SpringyAdapterAnimationType;
import com.playoff.animation.SpringyAdapterAnimator;
import com.playoffstudio.playwallpaper.R;
import com.pojo.WallpaperItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.CustomFavouriteHolder>{

    public Context context;
    public DatabaseManager databaseManager;
    public ArrayList<WallpaperItem> wallpaperItemArrayList;
    /**
     * Replaced with the database's full favourites list on every isFavourite call.
     */
    public ArrayList<WallpaperItem> wallpaperFavouriteList;
    public WallpaperClickListener wallpaperClickListener;
    public SpringyAdapterAnimator mAnimator;

    public FavouriteAdapter(Context context, ArrayList<WallpaperItem> wallpaperItemArrayList, WallpaperClickListener wallpaperClickListener, RecyclerView recyclerView){
        this.context = context;
        this.databaseManager = new DatabaseManager(context);
        this.wallpaperItemArrayList = wallpaperItemArrayList;
        this.wallpaperFavouriteList = new ArrayList<>();
        this.wallpaperClickListener = wallpaperClickListener;
        mAnimator = new SpringyAdapterAnimator(recyclerView);
        mAnimator.setSpringAnimationType(SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig(85,15);
    }

    @NonNull
    @Override
    public CustomFavouriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the layout params of the root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
        CustomFavouriteHolder holder = new CustomFavouriteHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomFavouriteHolder holder, final int position) {
        final WallpaperItem wallpaperItem = wallpaperItemArrayList.get(position);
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

        // Both branches pass animate as true and differ only in the favourite flag.
        if (isFavourite(wallpaperItem.getUrlLg())){
            setFavorite(holder.favourite, Color.RED, position,true,true);
        } else {
            setFavorite(holder.favourite, Color.RED, position,true,false);
        }
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the database at tap time, so the choice follows the current row rather
                // than the state seen when the cell was bound.
                if(isFavourite(wallpaperItem.getUrlLg())){
                    databaseManager.deleteWallpaper(wallpaperItem);
                    // After a deletion the host is asked to reload, because this adapter does not
                    // remove the item from wallpaperItemArrayList itself.
                    wallpaperClickListener.reLoadData();
                } else {
                    // This branch changes only the database; the heart icon stays as it is until
                    // the next bind.
                    databaseManager.addIntoDatabase(wallpaperItem.getUrlLg(),
                            wallpaperItem.getUrlTm(), wallpaperItem.getId());
                }
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the holder's current position, which can be RecyclerView.NO_POSITION if
                // the item was removed.
                wallpaperClickListener.onWallpaperClick(holder.getAdapterPosition(),wallpaperItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperItemArrayList.size();
    }

    public class CustomFavouriteHolder extends RecyclerView.ViewHolder{
        @BindView(com.daasuu.ei.R.id.image)
        ImageView play_Image;
        @BindView(R.id.favorite)
        ImageView favourite;
        @BindView(R.id.avi)
        AVLoadingIndicatorView indicatorView;
        public View view;
        public CustomFavouriteHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Fills the @BindView fields through
            // FavouriteAdapter$CustomFavouriteHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    private void setFavorite(final ImageView imageView, final @ColorInt int color,
                             int position, boolean animate, final boolean isFavo){
        // Returns without touching the icon for a negative position or one above the list size;
        // for a list of 3, positions 0 to 3 pass and 4 is dropped.
        if (position < 0 || position > wallpaperItemArrayList.size()){
            return;
        }
        // A new FavouriteSetAnimation is built on each call rather than kept in a field.
        new FavouriteSetAnimation(context).setFavorite(imageView, color, animate, isFavo);
    }

    public boolean isFavourite(String url){
        wallpaperFavouriteList = databaseManager.getAllFavouriteWallpaperData();
        // contains compares with WallpaperItem.equals, so matching a URL-only item depends on how
        // that method is defined.
        if (wallpaperFavouriteList.contains(new WallpaperItem(url))){
            return true;
        } else {
            return false;
        }
    }

    /**
     * reLoadData is called after a favourite is deleted, so the host can refresh the list it gave
     * this adapter.
     */
    public interface WallpaperClickListener{
        void onWallpaperClick(int position, WallpaperItem wallpaperItem);
        void reLoadData();
    }
}
