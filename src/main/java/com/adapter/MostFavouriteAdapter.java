/*
 * Feeds a RecyclerView with wallpaper thumbnails, plus a trailing footer row that shows a spinner
 * or a retry message during paged loading. movieResults is the one list behind every row position.
 * The footer is a blank WallpaperItem appended by addLoadingFooter and flagged by isLoadingAdded,
 * which makes getItemViewType draw the last row as LOADING. Callers add pages with addAll, add the
 * footer while a page is pending, and remove it or call showRetry when the page arrives or fails;
 * a retry tap resets the footer and asks the PaginationAdapterCallback to load again. Row taps go
 * to WallpaperCallBack, while heart taps write to DatabaseManager and, on adding, post to the
 * server.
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

public class MostFavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gives each created item view a slide-from-bottom spring, played when the view is bound.
     */
    private SpringyAdapterAnimator mAnimator;
    // View Types
    private static final int ITEM = 0;
    /**
     * LOADING is returned only for the last position, and only while isLoadingAdded is true.
     */
    private static final int LOADING = 1;

    private Context context;
    /**
     * Backs every row, including the blank footer item while one is present; getItemCount and
     * getItemViewType both read its size.
     */
    private ArrayList<WallpaperItem> movieResults;
    /**
     * Reloaded from the database on every isFavourite call, so it holds the result of the last
     * lookup.
     */
    public ArrayList<WallpaperItem> wallpaperFavouriteList;
    public DatabaseManager databaseManager;
    public WallpaperCallBack wallpaperCallBack;
    public PostSend postSend;
    public AppTracker appTracker;
    public FavouriteSetAnimation favouriteSetAnimation;

    /**
     * True while the last element of movieResults is the footer placeholder. It must change
     * together with that element, or the last real wallpaper would be drawn as a footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer shows the error layout and text instead of the spinner.
     */
    private boolean retryPageLoad = false;

    private PaginationAdapterCallback mCallback;

    /**
     * Last non-null message passed to showRetry; while it is null the footer shows the
     * unknown-error string.
     */
    private String errorMsg;

    public interface WallpaperCallBack {
        void onWallpaperClick(int position, final WallpaperItem wallpaperItem);
    }

    public MostFavouriteAdapter(Context context, PaginationAdapterCallback callback, WallpaperCallBack callBack, RecyclerView recyclerView) {
        this.context = context;
        this.wallpaperCallBack = callBack;
        this.mCallback = callback;
        movieResults = new ArrayList<>();
        mAnimator = new SpringyAdapterAnimator(recyclerView);
        mAnimator.setSpringAnimationType(SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mAnimator.addConfig(85,15);
        databaseManager = new DatabaseManager(context);
        wallpaperFavouriteList = new ArrayList<>();
        postSend = new PostSend();
        appTracker = new AppTracker(context);
        favouriteSetAnimation = new FavouriteSetAnimation(context);
    }

    public ArrayList<WallpaperItem> getMovies() {
        return movieResults;
    }

    /**
     * Swaps the list without notifying the RecyclerView; the caller must trigger a refresh.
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
                // Inflated without a parent, so the root element's layout_ attributes from the XML
                // are not applied.
                View v1 = inflater.inflate(R.layout.item_layout_favourite, null);
                mAnimator.onSpringItemCreate(v1);
                viewHolder = new MovieVH(v1);
                break;
            case LOADING:
                View v3 =    inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v3);
                break;
        }
        // Any other viewType yields null; getItemViewType only produces ITEM or LOADING.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Read before the switch, so the footer position also fetches its blank placeholder, which
        // the LOADING branch does not use.
        final WallpaperItem result = movieResults.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;
                mAnimator.onSpringItemBind(movieVH.itemView, position);
                movieVH.hit_count.setText(result.getLikes());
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
                // The heart's starting state comes from the database at bind time; the two calls
                // differ only in the last flag.
                if (isFavourite(result.getUrlLg())) {
                    favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, true);
                } else {
                    favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, false);
                }

                movieVH.favourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the database at tap time rather than the state at bind, so each
                        // tap flips whatever is currently stored.
                        if (isFavourite(result.getUrlLg())) {
                            databaseManager.deleteWallpaper(result);
                            favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, false);
                        } else {
                            favouriteSetAnimation.setFavorite(movieVH.favourite, Color.RED, true, true);
                            databaseManager.addIntoDatabase(result.getUrlLg(), result.getUrlTm(), result.getId());
                            // Only additions are sent to the server; removal in the branch above
                            // is a database change only.
                            postSend.sendWallpaperFavourite(appTracker.getApiKey(), result.getId());

                        }
                    }
                });
                movieVH.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the holder's current position after inserts or
                        // removals above it, rather than the position captured at bind.
                        wallpaperCallBack.onWallpaperClick(movieVH.getAdapterPosition(), result);
                    }
                });
                break;

            case LOADING:

                LoadingVH loadingVH = (LoadingVH) holder;
                // Retry mode shows the error layout with the stored or default message and hides
                // the spinner.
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
        // Example: with 10 wallpapers plus the footer, size is 11 and position 10 is LOADING; with
        // isLoadingAdded false, position 10 is a normal ITEM.
        return (position == movieResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers -------------------------------------------------------------------------------------------
    */

    public void add(WallpaperItem r) {
        movieResults.add(r);
        // Notifies a single insert at the new last index; for example, a list of 3 becomes 4 and
        // index 3 is reported.
        notifyItemInserted(movieResults.size() - 1);
    }

    public ArrayList<WallpaperItem> getWeeklyWallpaper() {
        return movieResults;
    }

    public void add(ArrayList<WallpaperItem> weeklyWallpaper) {
      // Replaces the list with a fresh copy and redraws every row. isLoadingAdded is not reset
      // here, so while it is true the last item of the new list is drawn as the footer.
      movieResults = new ArrayList<>();
      movieResults.addAll(weeklyWallpaper);
      notifyDataSetChanged();
    }

    public void addAll(List<WallpaperItem> wallpaperItems) {
        // Adds items one by one, so each one gets its own insert notification and its own spring
        // animation.
        for (WallpaperItem result : wallpaperItems) {
            add(result);
        }
    }

    public void remove(WallpaperItem r) {
        // indexOf matches by WallpaperItem.equals and removes only the first match; when there is
        // none it returns -1 and nothing changes.
        int position = movieResults.indexOf(r);
        if (position > -1) {
            movieResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is reset before removing.
     */
    public void clear() {
        isLoadingAdded = false;
        // Each pass removes the first item equal to element 0, so the count drops by one per pass
        // and the loop stops when the list is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder is a blank item; add appends it and notifies the insert, and the flag
        // set above makes that row draw as LOADING.
        add(new WallpaperItem());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // On an empty list the position is -1 and nothing is removed, though the flag is still
        // cleared. Otherwise the last element is removed, whatever it holds.
        int position = movieResults.size()-1;
        WallpaperItem result = null;
        
        if (position >= 0){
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
     * @param show     whether the retry layout is shown in the footer
     * @param errorMsg to display if page load fails
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        // Redraws only the last row, the footer. The rebind runs on a later layout pass, so the
        // message stored just below is still the one shown.
        notifyItemChanged(movieResults.size() - 1);

        // A null message keeps the previously stored one.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    public boolean isFavourite(String imageURl) {
        // Reads every favourite from the database on each call. Binding calls it once per row, and
        // each heart tap calls it again.
        wallpaperFavouriteList = databaseManager.getAllFavouriteWallpaperData();
        // contains relies on WallpaperItem.equals matching a stored favourite against an item
        // built only from the large-image URL.
        WallpaperItem wallpaperItem = new WallpaperItem(imageURl);
        if (wallpaperFavouriteList.contains(wallpaperItem)) {
            return true;
        } else {
            return false;
        }
    }


   /*
   View Holders
   _________________________________________________________________________________________________
    */

    /**
     * Main list's content ViewHolder
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        /**
         * Root of the row, used for the whole-row click.
         */
        public View view;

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

        public MovieVH(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder. The retry button and the error layout share one click handler, so tapping
     * either one retries.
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
                    // Clears retry mode first, so the footer redraws with the spinner, then asks
                    // the callback to load the failed page again.
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }

    }
}
