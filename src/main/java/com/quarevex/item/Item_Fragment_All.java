/*
 * Shows a two-column grid of wallpapers that it fetches page by page from the API's all-wallpaper
 * call, and opens a tapped wallpaper in SingleImage. onCreateView builds the grid, then either
 * restores the saved list or calls loadFirst. After that, the scroll listener advances currentPage
 * and calls loadNext, and retryPageLoad sends the same page again. currentPage, isLoading,
 * isLastPage and the static TOTAL_PAGES are the shared paging state: loadFirst sets TOTAL_PAGES,
 * and both loaders compare currentPage with it to decide between adding a loading footer and
 * ending the list. A failed first page fills the full-screen error view, while a failed later page
 * shows a retry footer in the adapter.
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
import com.adapter.PaginationAdapter;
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

public class Item_Fragment_All extends Fragment implements PaginationAdapterCallback, PaginationAdapter.WallpaperCallBack {

    //butterknfe
    @BindView(R.id.main_recycler)
    RecyclerView recyclerView;

    /**
     * First page requested. Each scroll load adds one, so the pages go 1, 2, 3 and so on.
     */
    private static final int PAGE_START = 1;
    /**
     * Last page number reported by the server. loadFirst writes it, and loadNext and the scroll
     * listener read it. Because it is static, every instance of this fragment class shares one
     * value.
     */
    public static int TOTAL_PAGES;
    /**
     * Set before a next-page request starts and cleared when its page arrives, so the scroll
     * listener does not ask for more while a request is pending or waits for its retry.
     */
    public boolean isLoading = false;
    /**
     * Set once a response shows that currentPage has reached TOTAL_PAGES. The scroll listener
     * reads it through its isLastPage override.
     */
    public boolean isLastPage = false;
    public ApiInterface apiInterface;
    public PaginationAdapter adapter;
    AVLoadingIndicatorView progressBar;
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
        // ButterKnife fills recyclerView here, so binding must come before any line that touches
        // it.
        ButterKnife.bind(this, view);
        Bridge.restoreInstanceState(this, savedInstanceState);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        final FragmentActivity activity = getActivity();

        connectivityCheck = new ConnectivityCheck(getActivity());

        wallpaperItemArrayList = new ArrayList<>();
        // appTracker is only created while the fragment is attached to an activity. loadFirst,
        // loadNext and onWallpaperClick all read its API key.
        if (isAdded() && activity != null) {
            appTracker = new AppTracker(getActivity());
            appTracker.setTrackScreen("All Wallpaper");
        }

        progressBar = view.findViewById(R.id.avi);
        errorLayout = view.findViewById(R.id.error_layout);
        btnRetry = view.findViewById(R.id.error_btn_retry);
        txtError = view.findViewById(R.id.error_txt_cause);
        if (isAdded() && activity != null) {
            // The fragment is passed twice, once for each callback interface it implements: paging
            // retry and wallpaper taps.
            adapter = new PaginationAdapter(getActivity(), this, this, recyclerView);
        }


        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(15, 2));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        postSend = new PostSend();
        countManager = new CountManager();


        // The listener sees paging state only through these overrides, which read the fragment's
        // fields. loadMoreItem marks a request as pending and advances currentPage before loadNext
        // reads it; for example, after page 1 a load-more asks for page 2.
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
        // A saved state brings back the list, the page and the last-page flag without a network
        // call. Only a fresh start requests the first page.
        if (savedInstanceState != null) {
            boolean contain_list = savedInstanceState.containsKey("ALL");
            if (contain_list) {
                ArrayList<WallpaperItem> allItem_value = savedInstanceState.getParcelableArrayList("ALL");
                // The saved items go back into the adapter, and the spinner is hidden because no
                // request follows.
                adapter.add(allItem_value);
                recyclerView.setAdapter(adapter);
                progressBar.hide();
                // The saved page is one below any page that was still loading, so the next
                // load-more asks for that page again.
                currentPage = savedInstanceState.getInt("ALL_PAGE", PAGE_START);
                isLastPage = savedInstanceState.getBoolean("ALL_LAST");
            }
        } else {
            loadFirst();
        }


        // Retry calls loadFirst with currentPage unchanged, so it asks again for the page whose
        // first load failed.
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
        // ClassCastException. Wallpaper taps report through it.
        adCounterInterface = (AdCounterInterface) context;
    }

    /**
     * Requests currentPage and records the server's last page number. It shows a loading footer
     * while more pages remain. Example: page 1 of 10 adds the footer, while page 1 of 1 marks the
     * list complete.
     */
    public void loadFirst() {


        Call<JsonResponce> call = apiInterface.getAllWallpaper(currentPage, appTracker.getApiKey());
        call.enqueue(new Callback<JsonResponce>() {
            @Override
            public void onResponse(Call<JsonResponce> call, Response<JsonResponce> response) {
                // An error status has no body; it is shown as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // hideErrorView makes the progress bar visible again, which is why
                // progressBar.hide() has to run after it.
                hideErrorView();

                // This field holds only the latest page; the adapter holds the whole list that
                // onSaveInstanceState saves.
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

    private void showErrorView(Throwable throwable) {

        // The GONE check means a second failure while the error is already shown keeps the first
        // message.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private String fetchErrorMessage(Throwable throwable) {
        // The missing-connection check comes first, so a timeout while offline still shows the
        // no-internet text. A connected failure that is not a timeout, such as an HttpException,
        // keeps this fallback.
        String errorMsg = "An unexpected error occurred";

        if (!connectivityCheck.isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }

        return errorMsg;
    }

    private void hideErrorView() {
        // Acts only when the error view is showing, and puts the progress bar back in its place.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Requests currentPage after the scroll listener has advanced it, or again through
     * retryPageLoad without advancing it. On success it drops the footer, clears isLoading and
     * appends the page, then either re-adds the footer or sets isLastPage. For example,
     * TOTAL_PAGES 3 with currentPage 3 sets isLastPage and adds no footer.
     */
    private void loadNext() {


        Call<JsonResponce> call = apiInterface.getAllWallpaper(currentPage, appTracker.getApiKey());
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

    @Override
    public void retryPageLoad() {
        // Asks again for the same currentPage, because loadMoreItem already advanced it and the
        // failed call left it unchanged.
        loadNext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);

        // The adapter's full list is saved, not the field, which holds only the last page
        // received. The list is stored only when it is non-null.
        ArrayList<WallpaperItem> wallpaperItemArrayList = this.adapter.getAllWallpaper();
        if (wallpaperItemArrayList != null) {
            outState.putParcelableArrayList("ALL", wallpaperItemArrayList);
        }
        // A page still loading is asked again after a restore.
        outState.putInt("ALL_PAGE", isLoading ? currentPage - 1 : currentPage);
        // Example for the page saved above: with currentPage 3 still pending, 2 is stored, and the
        // first load-more after a restore raises it back to 3.
        outState.putBoolean("ALL_LAST", isLastPage);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the state Bridge kept for this fragment once the fragment is destroyed.
        Bridge.clear(this);
    }

    @Override
    public void onWallpaperClick(int i, WallpaperItem wallpaperItem) {

        // The tap is reported to the server with the wallpaper's id before SingleImage opens with
        // the id, thumbnail URL and large-image URL.
        postSend.sendPost(appTracker.getApiKey(), wallpaperItem.getId());
        Intent intent = new Intent(getActivity(), SingleImage.class);
        intent.putExtra("id", wallpaperItem.getId());
        intent.putExtra("image_thumb", wallpaperItem.getUrlTm());
        intent.putExtra("big_image", wallpaperItem.getUrlLg());

        Bundle bndlanimation =
                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.close, R.anim.open).toBundle();
        getActivity().startActivity(intent, bndlanimation);


        // Runs after the activity start and passes CountManager's click value to the host's ad
        // counter.
        adCounterInterface.wallpaperClick(countManager.getWallpaperClick());
    }
}
