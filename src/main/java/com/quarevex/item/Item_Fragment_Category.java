/*
 * Loads the list of wallpaper categories with a single Volley JSON array request, shows it in a
 * vertical ParallaxRecyclerView, and opens CategorySingleActivity for a tapped category.
 * onCreateView sets up the list and adapter around wallpaperCategoryItemArrayList and builds the
 * request URL. It then restores saved categories or calls apiCall, which appends the parsed
 * categories to that list and notifies the adapter. The adapter's list is saved under the
 * "CATEGORY" key so a recreated fragment skips the request.
 */
package com.quarevex.item;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.CategoryAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.api.post.ApiUtils;
import com.example.paraluxanimation.ParallaxRecyclerView;
import com.livefront.bridge.Bridge;
import com.zallavel.activity.CategorySingleActivity;
import com.playoffstudio.playwallpaper.FacebookAd;
import com.playoffstudio.playwallpaper.R;
import com.pojo.WallpaperCategoryItem;
import com.util.AppController;
import com.util.AppTracker;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item_Fragment_Category extends Fragment implements CategoryAdapter.WallpaperCategoryCallBack {

    public static final String TAG = Item_Fragment_Category.class.getSimpleName();
    /**
     * api holds the URL that apiCall requests. onCreateView builds it with the tracker's API key.
     */
    public String api, final_api;

    //butterknfe
    @BindView(R.id.recyclerView)
    ParallaxRecyclerView recyclerView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoadingIndicatorView;


    public CategoryAdapter adapter;
    public ArrayList<WallpaperCategoryItem> wallpaperCategoryItemArrayList;

    public AppTracker appTracker;

    public FacebookAd facebookAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_category, container, false);
        Bridge.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this, view);
        FragmentActivity activity = getActivity();

        facebookAd = new FacebookAd(getActivity());


        // The layout manager and appTracker are only set up when the fragment is attached to an
        // activity.
        if (isAdded() && activity != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            appTracker = new AppTracker(getActivity());
            appTracker.setTrackScreen("Category");
        }

        // To set the fixed size of recyclerView to avoid
        // re-evaluation of dimensions on changes
        recyclerView.setHasFixedSize(true);

        wallpaperCategoryItemArrayList = new ArrayList<WallpaperCategoryItem>();
        if (isAdded() && activity != null) {
            // The adapter gets the list that apiCall appends to, and this fragment as its tap
            // callback.
            adapter = new CategoryAdapter(getActivity(), wallpaperCategoryItemArrayList, this);
        }


        recyclerView.setAdapter(adapter);

        // The URL includes the API key from appTracker, so appTracker has to be created above
        // before this line runs.
        api = ApiUtils.url("https://wallpaper-api.example//api/v1/category?api_token=" + appTracker.getApiKey());


        // A saved state refills the adapter and hides the spinner with no request. Only a fresh
        // start calls apiCall.
        if (savedInstanceState != null) {
            boolean contain_list = savedInstanceState.containsKey("CATEGORY");
            if (contain_list) {
                ArrayList<WallpaperCategoryItem> allCategory_value = savedInstanceState.getParcelableArrayList("CATEGORY");
                adapter.add(allCategory_value);
                recyclerView.setAdapter(adapter);
                avLoadingIndicatorView.hide();
            }
        } else {
            apiCall();
        }


        return view;
    }


    public void apiCall() {
        // Issues a request for a JSON array at api. The response handler parses it into the shared
        // list, and the error handler stops the spinner.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(api,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // The spinner is hidden before parsing, so it stops even when every
                        // element fails.
                        hideProgressBar();

                        // Each element must be an object with "id", "name" and "image". An element
                        // that fails is skipped, and the rest still load. For example, three
                        // elements where the second lacks "image" yield two categories, because
                        // the add comes after all three fields are read.
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject jsonObject = response.getJSONObject(i);
                                WallpaperCategoryItem wallpaperCategoryItem = new WallpaperCategoryItem();
                                wallpaperCategoryItem.setId(jsonObject.getInt("id"));
                                wallpaperCategoryItem.setTitle(jsonObject.getString("name"));
                                wallpaperCategoryItem.setImage_url(jsonObject.getString("image"));
                                wallpaperCategoryItemArrayList.add(wallpaperCategoryItem);


                            } catch (JSONException e) {
                                e.printStackTrace();


                            }

                        }

                        // A single notify after the loop refreshes the whole list at once.
                        adapter.notifyDataSetChanged();


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // The spinner stops and, while the tab is shown, the failure is told; opening the
                // tab again retries.
                hideProgressBar();
                if (isAdded()) Toast.makeText(getActivity(), R.string.error_msg_unknown, Toast.LENGTH_SHORT).show();

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);


    }


    private void hideProgressBar() {
        avLoadingIndicatorView.hide();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);

        // Stores the adapter's category list when it is non-null, so a recreated fragment can
        // restore it without a request.
        ArrayList<WallpaperCategoryItem> wallpaperCategoryItemArrayList = this.adapter.getAllCategory();
        if (wallpaperCategoryItemArrayList != null) {
            outState.putParcelableArrayList("CATEGORY", wallpaperCategoryItemArrayList);
        }
    }

    @Override
    public void onWallpaperClick(int i, WallpaperCategoryItem wallpaperCategoryItem) {
        // Opens the category screen with the category's name and id as extras.
        Intent intent = new Intent(getActivity(), CategorySingleActivity.class);
        intent.putExtra("name", wallpaperCategoryItem.getTitle());
        intent.putExtra("id", wallpaperCategoryItem.getId());

        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the state Bridge kept for this fragment.
        Bridge.clear(this);
    }
}
