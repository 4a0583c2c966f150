/*
 * Shows the all-time popular wallpapers in a two-column grid, fetching them page by page through
 * getAlltime, and opens a tapped one in SingleImage. onCreateView builds the grid and adapter,
 * either restores the saved list or calls loadFirst, and then registers the scroll listener that
 * advances currentPage and calls loadNext. currentPage, isLoading, isLastPage and the static
 * TOTAL_PAGES carry the paging state between the listener and both loaders. loadFirst sets
 * TOTAL_PAGES, and each response compares currentPage with it to add a loading footer or end the
 * list. A failed first page shows the full-screen error view with a retry button; a failed later
 * page shows the adapter's retry footer, which calls retryPageLoad.
 */
package com.quarevex.item;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.count.AdCounterInterface;
import com.ad.count.CountManager;
import com.adapter.WeeklyPopularAdapter;
import com.api.ApiClient;
import com.api.ApiInterface;
import com.api.post.PostSend;
import com.livefront.bridge.Bridge;
import com.zallavel.activity.SingleImage;
import com.pagination.PaginationAdapterCallback;
import com.pagination.PaginationGridScrollLisener;
import com.playoffstudio.playwallpaper.R;
import com.pojo.JsonResponce;
import com.pojo.WallpaperItem;
import com.util.AppTracker;
import com.util.ConnectivityCheck;
import com.util.EqualSpacingItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Item_Fragment_AllTimePopular extends Fragment implements PaginationAdapterCallback, WeeklyPopularAdapter.WallpaperCallBack {


    //butterknfe
    @BindView(R.id.main_recycler)
    RecyclerView recyclerView;

    private static final int PAGE_START = 1;
    /**
     * Last page number from the server, written by loadFirst and read by loadNext and the scroll
     * listener. Being static, it is shared by every instance of this fragment class.
     */
    public static int TOTAL_PAGES;
    /**
     * True while a next-page request is pending or waits for its retry, so the scroll listener
     * does not request more.
     */
    public boolean isLoading = false;
    /**
     * Becomes true when a response shows that currentPage has reached TOTAL_PAGES. The scroll
     * listener reads it through its override.
     */
    public boolean isLastPage = false;
    public ApiInterface apiInterface;
    public WeeklyPopularAdapter adapter;

    AVLoadingIndicatorView progressBar;
    /**
     * Created only while the fragment is attached. The same instance is given to the RecyclerView
     * and to the scroll listener.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    public ArrayList<WallpaperItem> wallpaperItemArrayList;
    private int currentPage = PAGE_START;

    public ConnectivityCheck connectivityCheck;

    public AppTracker appTracker;

    public AdCounterInterface adCounterInterface;

    public CountManager countManager;
    public PostSend postSend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        // ButterKnife fills recyclerView here, so this must run before the grid is set up below.
        ButterKnife.bind(this, view);
        Bridge.restoreInstanceState(this, savedInstanceState);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final FragmentActivity activity = getActivity();

        connectivityCheck = new ConnectivityCheck(getActivity());

        // The grid manager and appTracker are only created when attached. Both loaders and the
        // retry path read the API key from appTracker.
        if (isAdded() && activity != null) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            appTracker = new AppTracker(getActivity());
            appTracker.setTrackScreen("All Time Popular");
        }
        wallpaperItemArrayList = new ArrayList<>();

        progressBar = view.findViewById(R.id.avi);
        errorLayout = view.findViewById(R.id.error_layout);
        btnRetry = view.findViewById(R.id.error_btn_retry);
        txtError = view.findViewById(R.id.error_txt_cause);

        if (isAdded() && activity != null) {
            // The fragment is passed once for each callback interface it implements: paging retry
            // and wallpaper taps.
            adapter = new WeeklyPopularAdapter(getActivity(), this, this, recyclerView, "3");
        }

        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(15, 2));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        postSend = new PostSend();
        countManager = new CountManager();

        // A saved state restores the list, the page and the last-page flag without a request. Only
        // a fresh start calls loadFirst.
        if (savedInstanceState != null) {
            boolean contain_list = savedInstanceState.containsKey("all_time");
            if (contain_list) {

                ArrayList<WallpaperItem> allItem_value = savedInstanceState.getParcelableArrayList("all_time");
                // The saved items go back into the adapter, and the spinner is hidden because
                // nothing is being fetched.
                adapter.add(allItem_value);
                recyclerView.setAdapter(adapter);

                progressBar.hide();
                // The saved page is one below any page still loading when saved, so the next
                // load-more requests that page again.
                currentPage = savedInstanceState.getInt("all_time_page", PAGE_START);
                isLastPage = savedInstanceState.getBoolean("all_time_last");
            }
        } else {
            loadFirst();
        }


        // The listener reads paging state only through these overrides. loadMoreItem sets
        // isLoading and advances currentPage before loadNext uses it; for example, page 2 follows
        // page 1.
        recyclerView.addOnScrollListener(new PaginationGridScrollLisener(gridLayoutManager) {
            @Override
            public void loadMoreItem() {
                isLoading = true;
                currentPage += 1;

                loadNext();

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });


        // Retries the first load for the unchanged currentPage.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirst();
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AdCounterInterface, or this cast throws
        // ClassCastException. onWallpaperClick reports through it.
        adCounterInterface = (AdCounterInterface) context;
    }

    @Override
    public void onWallpaperClick(int i, WallpaperItem wallpaperItem) {

        // Opens SingleImage with the wallpaper's id, thumbnail URL and large-image URL under a
        // custom close/open animation, then reports CountManager's click value to the host.
        Intent intent = new Intent(getActivity(), SingleImage.class);
        intent.putExtra("id", wallpaperItem.getId());
        intent.putExtra("image_thumb", wallpaperItem.getUrlTm());
        intent.putExtra("big_image", wallpaperItem.getUrlLg());

        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.close, R.anim.open).toBundle();
        getActivity().startActivity(intent, bndlanimation);


        adCounterInterface.wallpaperClick(countManager.getWallpaperClick());


    }

    /**
     * Records the server's last page. While currentPage is below that value a loading footer is
     * shown, otherwise the list is marked complete. Example: page 1 of 4 adds the footer.
     */
    public void loadFirst() {


        Call<JsonResponce> call = apiInterface.getAlltime(currentPage, appTracker.getApiKey());
        call.enqueue(new Callback<JsonResponce>() {
            @Override
            public void onResponse(Call<JsonResponce> call, Response<JsonResponce> response) {
                // An error status has no body; it is shown as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // hideErrorView makes the progress bar visible again, so progressBar.hide() must
                // follow it.
                hideErrorView();

                // This field keeps only the latest page; the adapter's list is what
                // onSaveInstanceState stores.
                wallpaperItemArrayList = response.body().getImageItemArrayList();
                progressBar.hide();
                adapter.addAll(wallpaperItemArrayList);

                TOTAL_PAGES = response.body().getLastPage();

                if (currentPage < TOTAL_PAGES) {

                    adapter.addLoadingFooter();

                } else {
                    isLastPage = true;

                }
            }

            @Override
            public void onFailure(Call<JsonResponce> call, Throwable t) {
                t.printStackTrace();
                // A fragment the user has left has no resources to read the message from.
                if (isAdded()) showErrorView(t);
            }
        });


    }

    /**
     * Requests currentPage after the listener has advanced it, or again on retry. On success it
     * removes the footer, clears isLoading and appends the page, then re-adds the footer or sets
     * isLastPage. For example, currentPage 4 with TOTAL_PAGES 4 ends the list.
     */
    private void loadNext() {


        Call<JsonResponce> call = apiInterface.getAlltime(currentPage, appTracker.getApiKey());
        call.enqueue(new Callback<JsonResponce>() {
            @Override
            public void onResponse(Call<JsonResponce> call, Response<JsonResponce> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                adapter.removeLoadingFooter();
                isLoading = false;

                wallpaperItemArrayList = response.body().getImageItemArrayList();
                adapter.addAll(wallpaperItemArrayList);

                if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFailure(Call<JsonResponce> call, Throwable t) {
                t.printStackTrace();
                // The footer offers the retry; isLoading stays set until the page arrives.
                if (isAdded()) adapter.showRetry(true, fetchErrorMessage(t));
            }
        });


    }

    private void showErrorView(Throwable throwable) {

        // Acts only when the error view is hidden, so a repeated failure keeps the first message.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private String fetchErrorMessage(Throwable throwable) {
        // Offline is checked before timeout, so a timeout with no network shows the no-internet
        // text. Connected failures other than timeouts, including an HttpException, keep this
        // fallback text.
        String errorMsg = "An unexpected error occurred";

        if (!connectivityCheck.isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }

        return errorMsg;
    }

    private void hideErrorView() {
        // Acts only when the error view is showing, and puts the progress bar back.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);

        // Saves the adapter's full list, storing it only when it is non-null.
        ArrayList<WallpaperItem> wallpaperItemArrayList = this.adapter.getWeeklyWallpaper();
        if (wallpaperItemArrayList != null) {
            outState.putParcelableArrayList("all_time", wallpaperItemArrayList);
        }
        // A page still loading is asked again after a restore.
        outState.putInt("all_time_page", isLoading ? currentPage - 1 : currentPage);
        // Example for the page saved above: currentPage 3 still pending saves 2, and the next
        // load-more after a restore returns to 3.
        outState.putBoolean("all_time_last", isLastPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the state Bridge kept for this fragment.
        Bridge.clear(this);
    }

    @Override
    public void retryPageLoad() {
        // Re-requests the same currentPage, since the failed call did not change it.
        loadNext();
    }
}
