/*
 * Feeds a RecyclerView with wallpaper items page by page, with a footer row at the end that shows
 * loading or retry. Callers append pages with add or addAll. They call addLoadingFooter before
 * fetching the next page and removeLoadingFooter once it arrives. While the footer flag is set,
 * getItemViewType treats the last list entry as the footer. A failed fetch goes through showRetry,
 * which rebinds the footer to show the error, and tapping the footer calls
 * PaginationAdapterCallback.retryPageLoad. Taps on wallpaper rows go to WallpaperCallBack with the
 * row's current position and its item.
 */
package com.adapter;

import android.content.Context;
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
import com.pojo.FlickerWallpaperItem;
import com.pojo.WallpaperItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class FlickerPagination extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Live list behind every row, including the footer placeholder while one is shown; getMovies
     * and getAllWallpaper return this same list, not a copy.
     */
    private ArrayList<FlickerWallpaperItem> movieResults;
    private Context context;
    public WallpaperCallBack wallpaperCallBack;
    private SpringyAdapterAnimator mAnimator;

    /**
     * View type codes returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True from addLoadingFooter until removeLoadingFooter or clear; while set, the last list
     * entry is drawn as the footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Set by showRetry; when the footer is bound it picks the error layout over the spinner.
     */
    private boolean retryPageLoad = false;

    /**
     * Last non-null message passed to showRetry; a null message keeps the previous one.
     */
    private String errorMsg;

    private PaginationAdapterCallback mCallback;

    public interface WallpaperCallBack {
        void onWallpaperClick(int position, FlickerWallpaperItem flickerWallpaperItem);
    }

    public FlickerPagination(Context context, PaginationAdapterCallback mCallback,
                             WallpaperCallBack wallpaperCallBack) {
        this.context = context;
        this.wallpaperCallBack = wallpaperCallBack;
        this.mCallback = mCallback;
        movieResults = new ArrayList<>();
    }

    /**
     * Besides the animator, this constructor also creates the database manager and favourites
     * list, which the three-argument constructor leaves null.
     */
    public FlickerPagination(Context context, PaginationAdapterCallback mCallback,
                             WallpaperCallBack wallpaperCallBack, RecyclerView rv) {
        this.context = context;
        this.wallpaperCallBack = wallpaperCallBack;
        this.mCallback = mCallback;
        movieResults = new ArrayList<>();
        mAnimator = new SpringyAdapterAnimator(rv);
        mAnimator.setSpringAnimationType(
                SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig(85, 15);
        databaseManager = new DatabaseManager(context);
        wallpaperFavouriteList = new ArrayList<>();

    }

    public ArrayList<FlickerWallpaperItem> getMovies() {
        return movieResults;
    }

    /**
     * Swaps in the given list as is; no change notification is sent here.
     */
    public void setMovies(ArrayList<FlickerWallpaperItem> movieResults) {
        this.movieResults = movieResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 =
                        inflater.inflate(R.layout.item_valentine, null);
                // Only the constructor given the RecyclerView makes an animator.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item is read before the type switch, so on the footer row this is the empty
        // placeholder added by addLoadingFooter.
        FlickerWallpaperItem result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                MovieVH movieVH = (MovieVH) holder;
                if (mAnimator != null) mAnimator.onSpringItemBind(movieVH.itemView, position);
                // The item is captured at bind time but the position is read at tap time, so after
                // inserts or removals the reported position follows the row's current place.
                movieVH.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wallpaperCallBack.onWallpaperClick(movieVH.getAdapterPosition(), result);
                    }
                });
                Glide.with(context)
                        .load(result.getUrlC())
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
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                // Error state shows the error text and retry area and hides the spinner; otherwise
                // the spinner shows and the error area is gone.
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

    @Override
    public int getItemCount() {
        return movieResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: five entries with the footer flag set give LOADING at position 4 and ITEM at 0
        // to 3; with the flag clear, all five are ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    protected class MovieVH extends RecyclerView.ViewHolder {
        public View view;
        @BindView(com.daasuu.ei.R.id.image)
        ImageView play_Image;

        @BindView(R.id.avi)
        com.wang.avi.AVLoadingIndicatorView indicatorView;

        public MovieVH(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);


        }


    }

    /**
     * Footer holder; its retry button and its whole error area share one click handler.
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

                    // Clears the retry state first, so the footer rebinds to the spinner before
                    // the callback starts the reload.
                    showRetry(false, null);
                    mCallback.retryPageLoad();

                    break;
            }
        }


    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(FlickerWallpaperItem flickerWallpaperItem) {
        // Appends one row and notifies only its new index, so existing rows are not rebound.
        movieResults.add(flickerWallpaperItem);
        notifyItemInserted(movieResults.size() - 1);
    }

    public void add(ArrayList<FlickerWallpaperItem> flickerWallpaperItems) {
        // Unlike the single-item add, this replaces the content with a copy of
        // flickerWallpaperItems and redraws every row.
        movieResults = new ArrayList<>();
        movieResults.addAll(flickerWallpaperItems);
        notifyDataSetChanged();
    }

    public ArrayList<FlickerWallpaperItem> getAllWallpaper() {
        return this.movieResults;
    }

    /**
     * Adds items one at a time, with one insert notification per item.
     */
    public void addAll(List<FlickerWallpaperItem> flickerWallpaperItems) {
        for (FlickerWallpaperItem flickerWallpaperItem : flickerWallpaperItems) {
            add(flickerWallpaperItem);
        }
    }

    public void remove(FlickerWallpaperItem flickerWallpaperItem) {
        // Looked up by equals; an item not in the list is ignored.
        int position = movieResults.indexOf(flickerWallpaperItem);
        if (position > -1) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes the head row repeatedly, each removal with its own notification, until the list
        // is empty; the footer flag is cleared first so no row is drawn as a footer while this
        // runs.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is an empty placeholder item appended as the last row.
        add(new FlickerWallpaperItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Drops whatever entry is last and clears the flag; on an empty list the position is -1
        // and nothing is removed.
        int position = movieResults.size() - 1;
        FlickerWallpaperItem item = position >= 0 ? getItem(position) : null;
        if (item != null) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public FlickerWallpaperItem getItem(int position) {
        return movieResults.get(position);
    }

    /**
     * Displays pagination retry footer view along with appropriate errorMsg
     *
     * @param show     whether the retry footer is shown
     * @param errorMsg to display if page load fails
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        // Rebinds only the last row, where the footer sits, so onBindViewHolder switches between
        // spinner and error.
        notifyItemChanged(movieResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    public DatabaseManager databaseManager;
    public ArrayList<WallpaperItem> wallpaperFavouriteList;

}
