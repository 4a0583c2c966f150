/*
 * Swaps one fragment at a time into R.id.container from three tab buttons. An interstitial ad is
 * created once in onCreate; its listener shows the ad as soon as a load finishes, and
 * wallpaperClick is the only place that starts a load.
 */
package com.playoffstudio.playwallpaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ad.count.AdCounterInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pojo.Constant;
import com.quarevex.item.Item_Fragment_All;
import com.quarevex.item.Item_Fragment_AllTimePopular;
import com.quarevex.item.Item_Fragment_Category;

/**
 * Main screen: the All, Category and All-time popular lists as tabs. Every
 * Constant.wallpaper_click_count-th wallpaper click loads an interstitial, shown once it arrives.
 */
public class MainActivity extends AppCompatActivity implements AdCounterInterface, View.OnClickListener {

    /**
     * Created in onCreate; wallpaperClick must not run before that, or this is still null.
     */
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialAd = new InterstitialAd(this);
        // Google's published test unit.
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown straight from the load callback, so an ad appears whenever a load started
                // by wallpaperClick completes.
                interstitialAd.show();
            }
        });
        findViewById(R.id.tab_all).setOnClickListener(this);
        findViewById(R.id.tab_category).setOnClickListener(this);
        findViewById(R.id.tab_popular).setOnClickListener(this);
        // After a configuration change, the fragment manager restores the previous tab; without
        // this check, a new All fragment would replace it.
        if (savedInstanceState == null) {
            showTab(new Item_Fragment_All());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_all:
                // Each click builds a new fragment, so tapping the current tab again rebuilds its
                // list.
                showTab(new Item_Fragment_All());
                break;
            case R.id.tab_category:
                showTab(new Item_Fragment_Category());
                break;
            case R.id.tab_popular:
                showTab(new Item_Fragment_AllTimePopular());
                break;
        }
    }

    private void showTab(Fragment fragment) {
        // replace drops the fragment already in the container. Nothing goes on the back stack, so
        // Back leaves the activity rather than returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Receives CountManager's running click count.
     */
    @Override
    public void wallpaperClick(int position) {
        // With an interval of 5, counts 0, 5 and 10 start a load, and 3 does not. The interval
        // must be non-zero, or the modulo throws ArithmeticException.
        if (position % Constant.wallpaper_click_count == 0) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
