/*
 * Puts an Audience Network banner of 50 dp height into a given layout and starts loading it.
 */
package com.playoffstudio.playwallpaper;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Audience Network banners; the placement id has Facebook's test placement form.
 */
public class FacebookAd {
    public static final String BANNER_PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    private final Context context;

    public FacebookAd(Context context) {
        this.context = context;
    }

    public void getFacebookBannerAd(LinearLayout container) {
        AdView adView = new AdView(context, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        // The banner is added before it loads, so it appears in place once filled. Each call adds
        // another ad view to the container.
        container.addView(adView);
        adView.loadAd();
    }
}
