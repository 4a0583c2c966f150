/*
 * Feeds a paginated RecyclerView of wallpaper thumbnails, where each row shows a download count, a
 * loading indicator and a favourite toggle backed by a local database. Pages arrive through add
 * and addAll. While another page loads, addLoadingFooter appends a blank WallpaperItem, which
 * getItemViewType turns into a progress or retry row, and removeLoadingFooter takes it off again.
 * Favourite state is re-read from DatabaseManager through isFavourite on every bind and every
 * click, and adding a favourite also reports it through PostSend. Row taps go to
 * WallpaperCallBack, and retry taps go to PaginationAdapterCallback.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pagination.PaginationAdapterCallback;
import com.playoff.animation.SpringyAdapterAnimationType;
import com.playoff.animation.SpringyAdapterAnimator;
import com.playoffstudio.playwallpaper.R;
import com.pojo.WallpaperItem;
import com.util.AppTracker;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class MostDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<WallpaperItem> movieResults;
    private Context context;
    public  WallpaperCallBack wallpaperCallBack;
    /**
     * True while the last list entry is the footer placeholder. getItemViewType relies on this
     * flag to tell the footer apart from a real item.
     */
    private boolean isLoadingAdded = false;
    /**
     * Chooses whether a bound footer shows the error layout or the progress indicator.
     */
    private boolean retryPageLoad = false;
    /**
     * Replaced with a fresh database read on every isFavourite call.
     */
    public ArrayList<WallpaperItem> wallpaperFavouriteList;
    public DatabaseManager databaseManager;
    /**
     * Holds the last non-null message passed to showRetry, and keeps it across later calls that
     * pass null.
     */
    private String errorMsg;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private PaginationAdapterCallback mCallback;
    private SpringyAdapterAnimator mAnimator;
    public PostSend postSend;
    public AppTracker appTracker;
    public FavouriteSetAnimation favouriteSetAnimation;
    /**
     * This form leaves mAnimator null, so its rows are not animated.
     */
    public MostDownloadAdapter(Context context, PaginationAdapterCallback mCallback, WallpaperCallBack wallpaperCallBack) {
        this.context = context;
        this.wallpaperCallBack = wallpaperCallBack;
        this.mCallback = mCallback;
        this.movieResults = new ArrayList<>();
        databaseManager = new DatabaseManager(context);
        wallpaperFavouriteList = new ArrayList<>();
        postSend = new PostSend();
        appTracker = new AppTracker(context);
        favouriteSetAnimation = new FavouriteSetAnimation(context);
    }



    /**
     * Adds a slide-from-bottom spring animation for item rows attached to the given list, passing
     * 85 and 15 to the animator's addConfig.
     */
    public MostDownloadAdapter(Context context, PaginationAdapterCallback mCallback, WallpaperCallBack wallpaperCallBack, RecyclerView list) {
        this(context, mCallback, wallpaperCallBack);
        mAnimator = new SpringyAdapterAnimator(list);
        mAnimator.setSpringAnimationType(SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig( 85,15);
    }

    public ArrayList<WallpaperItem> getMovies() {
        return movieResults;
    }

    /**
     * Swaps in the given list by reference and sends no change notification, so the caller must
     * refresh the RecyclerView itself.
     */
    public void setMovies(ArrayList<WallpaperItem> movieResults) {
        this.movieResults = movieResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.item_layout_download, null);

                if (mAnimator != null) mAnimator.onSpringItemCreate(viewItem);

                viewHolder = new MovieVH(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is also backed by a list entry, the blank placeholder, so get(position) is
        // valid for both view types.
        final WallpaperItem result = movieResults.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;


                if (mAnimator != null) mAnimator.onSpringItemBind(movieVH.itemView, position);
                movieVH.hit_count.setText(result.getDownloads());
                // Loads the thumbnail from getUrlTm with centre crop and full disk caching. The
                // listener only toggles the row's indicator, showing it on failure and hiding it
                // when the image is ready. Returning false lets Glide go on with its normal
                // handling of the result.
                Glide.with(context)
                        .load(result.getUrlTm())

                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                movieVH.indicatorView.show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                movieVH.indicatorView.hide();
                                return false;
                            }
                        })
                        .into(movieVH.play_Image);

                // Favourite state is keyed by getUrlLg and read fresh from the database, so a
                // recycled holder shows the stored state rather than the state of its previous
                // item.
                if(isFavourite(result.getUrlLg())){
                    favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, true);
                }else{
                    favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true,false);
                }

                // Checks the database again at click time. On removal the item is deleted before
                // the icon changes. On adding, the icon changes first, then the large URL,
                // thumbnail URL and id are stored, and finally the favourite is reported with the
                // tracker's API key.
                movieVH.favourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isFavourite(result.getUrlLg())){
                            databaseManager.deleteWallpaper(result);
                            favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, false);

                        }
                        else {

                            favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, true);
                            databaseManager.addIntoDatabase(result.getUrlLg(),result.getUrlTm(),result.getId());

                            //report the new favourite
                            postSend.sendWallpaperFavourite(appTracker.getApiKey(),result.getId());
                        }
                    }
                });

                // getAdapterPosition is read when the tap happens, so it reflects the row's
                // current place after any inserts or removals, not the position it was bound at.
                movieVH.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wallpaperCallBack.onWallpaperClick(movieVH.getAdapterPosition(),result);
                    }
                });

                break;

            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

                    // Falls back to the error_msg_unknown string when showRetry has never received
                    // a message.
                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    context.getString(R.string.error_msg_unknown));

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set. For
        // example, with 21 entries and the flag on, position 20 is LOADING and positions 0 to 19
        // are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(WallpaperItem r) {
        movieResults.add(r);
        notifyItemInserted(movieResults.size() - 1);
    }

    /**
     * Returns the same list object as getMovies.
     */
    public ArrayList<WallpaperItem> getWeeklyWallpaper(){
        return movieResults;
    }

    /**
     * Replaces the contents with a new list holding the items of r, so later adds or removals on r
     * do not reach the adapter, then redraws every row. isLoadingAdded is left unchanged.
     */
    public void add(ArrayList<WallpaperItem> r) {

        movieResults = new ArrayList<>();
        movieResults.addAll(r);
        notifyDataSetChanged();
    }



    /**
     * Inserts the items one at a time, sending one insert notification per item.
     */
    public void addAll(List<WallpaperItem> wallpaperItems) {
        for (WallpaperItem result : wallpaperItems) {
            add(result);
        }
    }

    /**
     * indexOf matches by equals, so only the first equal entry is removed. An item that is not in
     * the list causes no change and no notification.
     */
    public void remove(WallpaperItem r) {
        int position = movieResults.indexOf(r);
        if (position > -1) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Resets the footer flag first, then repeatedly removes the entry at index 0, sending one
     * removal notification per item.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the placeholder is added, so the new last position binds as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new WallpaperItem());
    }

    /**
     * Takes off the last entry, which is expected to be the placeholder from addLoadingFooter. On
     * an empty list only the flag changes.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = movieResults.size() - 1;
        WallpaperItem result = null;
        if(position >= 0) {
            result = getItem(position);
        }

        if (result != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public WallpaperItem getItem(int position) {
        return movieResults.get(position);
    }


    /**
     * Redraws just the last row, which is the footer when one is present. A null errorMsg keeps
     * the message stored earlier.
     */
    public void showRetry(boolean retryPageLoad, String errorMsg) {
        this.retryPageLoad = retryPageLoad;
        notifyItemChanged(movieResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    protected class MovieVH extends RecyclerView.ViewHolder {

        public View view;

        public MovieVH(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
        }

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



    }


    /**
     * Both the retry button and the whole error layout act as retry triggers.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AVLoadingIndicatorView mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);


            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Switches the footer back to its progress state before asking the callback to
                    // load the page again.
                    showRetry(false, null);
                    mCallback.retryPageLoad();

                    break;
            }
        }
    }


    public interface WallpaperCallBack {
        /**
         * pos is the adapter position read at the moment of the tap.
         */
        void onWallpaperClick(int pos, WallpaperItem wallpaperItem);
    }

    /**
     * Reloads the whole favourites list on each call and checks membership with a WallpaperItem
     * built from url, so the result depends on WallpaperItem.equals matching on that url.
     */
    public boolean isFavourite(String url){

        wallpaperFavouriteList = databaseManager.getAllFavouriteWallpaperData();

        if(wallpaperFavouriteList.contains(new WallpaperItem(url))){
            return true;
        }else{
            return false;
        }

    }
}
