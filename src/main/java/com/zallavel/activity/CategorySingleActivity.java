/*
 * Shows one category's wallpapers in a two-column grid, loads them page by page from the API and
 * opens a single image when one is tapped. onCreate reads the category name and id from the
 * launching intent, wires up the adapter and a scroll listener, and then calls loadFirst for page
 * 1. The listener advances currentPage and calls loadNext; retryPageLoad repeats loadNext for the
 * same page. isLoading, isLastPage and TOTAL_PAGES are shared between the listener and the
 * response callbacks, which decide whether to add a loading footer or mark the list finished.
 */
package com.zallavel.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.PaginationAdapter;
import com.api.ApiClient;
import com.api.ApiInterface;
import com.api.post.PostSend;
import com.pagination.PaginationAdapterCallback;
import com.pagination.PaginationGridScrollLisener;
import com.playoffstudio.playwallpaper.FacebookAd;
import com.playoffstudio.playwallpaper.R;
import com.pojo.JsonResponce;
import com.pojo.WallpaperItem;
import com.util.AppTracker;
import com.util.EqualSpacingItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CategorySingleActivity extends AppCompatActivity implements PaginationAdapterCallback, PaginationAdapter.WallpaperCallBack {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.banner_container)
    LinearLayout facebook_banner;
    Toolbar toolbar;

    public ArrayList<WallpaperItem> wallpaperItemArrayList;

    public PaginationAdapter adapter;
    public PostSend postSend;
    public ApiInterface apiInterface;
    public AppTracker appTracker;

    /**
     * name, id and TOTAL_PAGES are static, so every instance of this activity shares them, and a
     * later instance's onCreate overwrites them.
     */
    public static String name;
    public static int id;
    public static int TOTAL_PAGES;
    /**
     * Starts at 1 and is only advanced by loadMoreItem, before loadNext runs; a failed page keeps
     * its number, so a retry asks for the same page again.
     */
    private int currentPage=1;
    /**
     * Set by loadMoreItem and cleared only when a next page arrives; the scroll listener reads it
     * through isLoading().
     */
    public boolean isLoading=false;
    public boolean isLastPage=false;
    AVLoadingIndicatorView progressBar;
    FacebookAd facebookAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category_single);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appTracker=new AppTracker(getApplicationContext());
        appTracker.setTrackScreen("Single Category Show");
        apiInterface= ApiClient.getClient().create(ApiInterface.class);
        final  GridLayoutManager gridLayoutManager =new GridLayoutManager(getApplicationContext(),2);
        wallpaperItemArrayList  =new ArrayList<>();
        progressBar = findViewById(R.id.avi);
        adapter =new PaginationAdapter(getApplicationContext(),this,this,recyclerView);
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(15,2));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        postSend=new PostSend();
        facebookAd=new FacebookAd(getApplicationContext());
        facebookAd.getFacebookBannerAd(facebook_banner);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlefontChange();
        Intent intent=getIntent();
        // The launching intent must carry extras; getExtras returns null without them. An absent
        // "id" makes getInt return 0.
        Bundle bundle =intent.getExtras();
        name=bundle.getString("name");
        id=bundle.getInt("id");
        getSupportActionBar().setTitle(name);
        toolbar.setTitleTextColor(getResources().getColor(com.codemybrainsout.onboarder.R.color.white));
        recyclerView.addOnScrollListener(new PaginationGridScrollLisener(gridLayoutManager) {
            @Override
            public void loadMoreItem() {
                // currentPage is increased before loadNext, so loadNext requests the page after
                // the last one shown.
                isLoading=true;
                currentPage+=1;
                loadNext();
            }

            @Override
            public int getTotalPageCount() {
                // Stays 0 until loadFirst's response sets it.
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
        loadFirst();

    }


    public void loadFirst(){
        // enqueue runs the request asynchronously, and Retrofit delivers the callbacks on the main
        // thread.
        apiInterface.getCategoryItem(id,currentPage,appTracker.getApiKey()).enqueue(new Callback<JsonResponce>() {
            @Override
            public void onResponse(Call<JsonResponce> call, Response<JsonResponce> response) {
                // An error status has no body; it is handled as a failure.
                if(response.body()==null)
                {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The field now points to this page's list only; it does not accumulate earlier
                // pages.
                wallpaperItemArrayList =response.body().getImageItemArrayList();
                progressBar.hide();
                adapter.addAll(wallpaperItemArrayList);
                // TOTAL_PAGES is set only here, from the first response, and loadNext compares
                // later pages against this value.
                TOTAL_PAGES=response.body().getLastPage();
                // Example: last page 3 after page 1 adds a footer. Last page 1 marks the list
                // finished.
                if(currentPage<TOTAL_PAGES)
                {
                    adapter.addLoadingFooter();
                }
                else
                {
                    isLastPage=true;
                }

            }

            @Override
            public void onFailure(Call<JsonResponce> call, Throwable t) {
                t.printStackTrace();
                // The spinner stops and the failure is told; opening the category again retries.
                progressBar.hide();
                Toast.makeText(getApplicationContext(), R.string.error_msg_unknown, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void titlefontChange(){

        // Waits for a layout pass so the toolbar's first child can be checked. The listener
        // removes itself after styling a TextView and keeps firing on later layouts until one is
        // found.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View childview =toolbar.getChildAt(0);
                if(childview instanceof TextView)
                {
                    TextView textView =(TextView)childview;
                    textView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            }
        });
    }

    @Override
    public void retryPageLoad() {
        loadNext();
    }

    private  void loadNext(){
        apiInterface.getCategoryItem(id,currentPage,appTracker.getApiKey()).enqueue(new Callback<JsonResponce>() {
            @Override
            public void onResponse(Call<JsonResponce> call, Response<JsonResponce> response) {
                if(response.body()==null)
                {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The footer is removed before the page is added and put back afterwards if pages
                // remain. Example: TOTAL_PAGES 3, page 2 arrives and gets a footer; page 3 arrives
                // and sets isLastPage.
                adapter.removeLoadingFooter();
                isLoading=false;
                wallpaperItemArrayList=response.body().getImageItemArrayList();
                adapter.addAll(wallpaperItemArrayList);
                if(currentPage<TOTAL_PAGES)
                {
                    adapter.addLoadingFooter();
                }
                else
                    {
                    isLastPage=true;
                }

            }

            @Override
            public void onFailure(Call<JsonResponce> call, Throwable t) {
                t.printStackTrace();
                // The footer offers the retry; isLoading stays set until the page arrives.
                adapter.showRetry(true, null);
            }
        });
    }

    @Override
    public void onWallpaperClick(int position, WallpaperItem wallpaperItem) {
        // The click is reported with the item's id before the single-image screen opens.
        postSend.sendPost(appTracker.getApiKey(),wallpaperItem.getId());

        // SingleImage receives the id and both image URLs, thumbnail and large, as extras.
        Intent intent =new Intent(getApplicationContext(), SingleImage.class);
        intent.putExtra("id",wallpaperItem.getId());
        intent.putExtra("image_thumb",wallpaperItem.getUrlTm());
        intent.putExtra("big_image",wallpaperItem.getUrlLg());
        startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.close, R.anim.open).toBundle());

    }
}
