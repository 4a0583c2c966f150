/*
 * Feeds a paged wallpaper grid from one list in which a placeholder WallpaperItem stands for the
 * loading footer while isLoadingAdded is set, and getItemViewType then reports the last row as
 * LOADING. A caller adds the footer before fetching a page and removes it before appending that
 * page with addAll. Otherwise the footer would no longer be last and a real wallpaper would be
 * drawn as the footer. Favourite state is read from DatabaseManager on every bind and every heart
 * tap. A favourite that is added is also reported through PostSend. showRetry switches the footer
 * between progress and error, and tapping the error clears it and asks mCallback to reload.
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

public class NewAdapterPagination extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private ArrayList<WallpaperItem> wallpaperItemArrayList;
    /**
     * While true, the last entry of wallpaperItemArrayList is the footer placeholder, not a
     * wallpaper.
     */
    private boolean isLoadingAdded = false;
    /**
     * Chooses whether the footer row shows the error layout or the progress indicator.
     */
    private boolean retryPageLoad = false;

    private Context context;

    /**
     * Keeps the last non-null message given to showRetry. It is shown while retryPageLoad is set.
     */
    private String errorMsg;

    private PaginationAdapterCallback mCallback;
    public WallpaperCallBack wallpaperCallBack;
    private SpringyAdapterAnimator mAnimator;
    public DatabaseManager databaseManager;
    /**
     * Overwritten with a fresh database read on each isFavourite call.
     */
    public ArrayList<WallpaperItem> wallpaperFavouriteList;
    public AppTracker appTracker;
    public PostSend postSend;
    public FavouriteSetAnimation favouriteSetAnimation;

    /**
     * Leaves mAnimator null, so rows built through this constructor appear without the spring
     * animation.
     */
    public NewAdapterPagination(Context context, PaginationAdapterCallback mCallback, WallpaperCallBack wallpaperCallBack) {
        this.context = context;
        this.wallpaperCallBack = wallpaperCallBack;
        this.mCallback = mCallback;
        wallpaperItemArrayList = new ArrayList<>();
        databaseManager = new DatabaseManager(context);
        wallpaperFavouriteList = new ArrayList<>();
        appTracker = new AppTracker(context);
        postSend = new PostSend();
        favouriteSetAnimation = new FavouriteSetAnimation(context);

    }
    /**
     * Only this constructor creates the animator that item rows spring in with.
     */
    public NewAdapterPagination(Context context, PaginationAdapterCallback mCallback, WallpaperCallBack wallpaperCallBack, RecyclerView mGridView) { 
        this(context, mCallback, wallpaperCallBack);
        mAnimator = new SpringyAdapterAnimator(mGridView);
        mAnimator.setSpringAnimationType(SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig(85, 15);

    }

    public ArrayList<WallpaperItem> getMovies() {
        return wallpaperItemArrayList;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh.
     */
    public void setMovies(ArrayList<WallpaperItem> wallpaperItemArrayList) {
        this.wallpaperItemArrayList = wallpaperItemArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.item_new_grid, null);
                if (mAnimator != null) mAnimator.onSpringItemCreate(v1);
                viewHolder = new MovieVH(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer placeholder is also in the list, so this fetch succeeds for LOADING rows even
        // though they ignore the item.
        final WallpaperItem result = wallpaperItemArrayList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;
                if (mAnimator != null) mAnimator.onSpringItemBind(movieVH.itemView, position);

                // The heart starts filled or empty from the database state at bind time.
                if (isFavourite(result.getUrlLg())) {
                    favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, true);
                } else {
                    favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, false);
                }

                // Rechecks the database at tap time rather than trusting the bound state. A tap on
                // a favourite deletes it and empties the heart. Any other tap fills it, stores the
                // large and thumbnail URLs with the id, and reports the id with the tracker's API
                // key.
                movieVH.favourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFavourite(result.getUrlLg())) {
                            databaseManager.deleteWallpaper(result);
                            favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, false);
                        } else {
                            favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, true);
                            databaseManager.addIntoDatabase(result.getUrlLg(), result.getUrlTm(), result.getId());

                            postSend.sendWallpaperFavourite(appTracker.getApiKey(), result.getId());
                        }
                    }
                });
                // The grid shows the thumbnail URL. The large URL is the one used as the favourite
                // key.
                Glide.with(context)
                        .load(result.getUrlTm())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // Returning false lets Glide still apply its normal failure
                                // handling to the target.
                                movieVH.indicatorView.show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                movieVH.indicatorView.hide();
                                return false;
                            }
                        })
                        .into(movieVH.play_Image);

                movieVH.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time, so it reflects inserts and removals
                        // since binding.
                        wallpaperCallBack.onWallpaperClick(movieVH.getAdapterPosition(), result);
                    }
                });

                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                // Falls back to the generic error string when no message has ever been passed to
                // showRetry.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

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

    /**
     * Reloads the whole favourite list from the database on every call. Matching on the URL relies
     * on WallpaperItem's equals.
     */
    public boolean isFavourite(String wallpaperUrl) {
        wallpaperFavouriteList = databaseManager.getAllFavouriteWallpaperData();
        WallpaperItem wallpaperItem = new WallpaperItem(wallpaperUrl);
        if (wallpaperFavouriteList.contains(wallpaperItem)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return wallpaperItemArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries and the footer added, only position 9 is LOADING. An empty list gives
        // size - 1 = -1, which no position matches.
        return (position == wallpaperItemArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }
    /*
   Helpers
   _________________________________________________________________________________________________
    */


    /*
        Helper for adding wallpaper
     */
    public void add(WallpaperItem r) {
        // The new entry is always at the end, so its index is size - 1 after the add.
        wallpaperItemArrayList.add(r);
        notifyItemInserted(wallpaperItemArrayList.size() - 1);
    }

    public ArrayList<WallpaperItem> getNewWallpaper() {
        return wallpaperItemArrayList;
    }

    /**
     * Replaces the contents with a copy and does a full refresh. Unlike addAll, it neither appends
     * nor touches isLoadingAdded.
     */
    public void add(ArrayList<WallpaperItem> wallpaperItems) {
        wallpaperItemArrayList = new ArrayList<>();
        wallpaperItemArrayList.addAll(wallpaperItems);
        notifyDataSetChanged();
    }

    /**
     * Appends one at a time, so 5 existing items plus 3 new ones notify insertions at 5, 6 and 7.
     */
    public void addAll(List<WallpaperItem> wallpaperItems) {
        for (WallpaperItem result : wallpaperItems) {
            add(result);
        }
    }

    public void remove(WallpaperItem r) {
        // indexOf uses equals, and only the first matching entry is removed.
        int position = wallpaperItemArrayList.indexOf(r);
        if (position > -1) {
            wallpaperItemArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first. The loop then removes index 0 repeatedly, sending one removal
        // notice per item.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty WallpaperItem serves as the footer. Only its position matters, not its fields.
        add(new WallpaperItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever entry is last, so calling this without a footer present drops a real
        // wallpaper.
        int position = wallpaperItemArrayList.size() - 1;
        WallpaperItem result = null;
        // The last entry (the footer) is removed if there is one. The flag is cleared either way.
        if (position >= 0) {
            result = getItem(position);
        }

        if (result != null) {
            wallpaperItemArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public WallpaperItem getItem(int position) {
        return wallpaperItemArrayList.get(position);
    }


    /**
     * Implemented by the host screen, which gets the tapped item and its current adapter position.
     */
    public interface WallpaperCallBack {
        void onWallpaperClick(int position, WallpaperItem wallpaperItem);
    }

    /**
     * Main list's content ViewHolder
     */
    protected class MovieVH extends RecyclerView.ViewHolder {

        @BindView(com.daasuu.ei.R.id.image)
        ImageView play_Image;
        @BindView(R.id.avi)
        AVLoadingIndicatorView indicatorView;
        @BindView(R.id.favorite)
        ImageView favourite;

        public View view;

        /**
         * The three annotated fields are filled from itemView by MovieVH_ViewBinding when
         * ButterKnife.bind runs.
         */
        public MovieVH(View itemView) {
            super(itemView);
            // Kept so onBindViewHolder can attach the row tap listener to the whole row.
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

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

            // Both the retry button and the whole error layout start a reload.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Clears the error first, so the footer shows progress while mCallback reloads
                    // the page.
                    showRetry(false, null);
                    mCallback.retryPageLoad();

                    break;
            }
        }
    }

    /*
        Show retry button at end of the list to load more data
     */
    public void showRetry(boolean show, String errorMsg) {
        // Rebinds the last row, which is the footer only while one has been added. On an empty
        // list, the index passed is -1.
        retryPageLoad = show;
        notifyItemChanged(wallpaperItemArrayList.size() - 1);

        // A null message keeps the previous one, so the retry tap's showRetry(false, null) leaves
        // the old text for the next error.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }
}
