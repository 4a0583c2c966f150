/*
 * Sets up app-wide services once when the process starts and exposes them through static
 * accessors. onCreate stores the instance and the application context in static fields, starts the
 * third-party SDKs, and connects Bridge to Icepick so any target's saved state is written and read
 * through Icepick. The analytics tracker and the Volley request queue are built on first request
 * and reused after that. The static getters return null until onCreate has run.
 */
package com.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.gu.toolargetool.TooLargeTool;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.OneSignal;

import icepick.Icepick;

public class AppController extends Application {
    @SuppressLint("StaticFieldLeak")
    static public Context context;

    public Tracker tracker;

    public static Context getContext() {
        return context;
    }

    public RequestQueue requestQueue;
    private static AppController mInstance;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Synchronized, so concurrent first callers cannot each build a tracker; all callers share the
     * one created here.
     */
    public synchronized Tracker getDeafulttracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");

        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppController.context = getApplicationContext();
        TooLargeTool.startLogging(this);
        MobileAds.initialize(this);
        final FlurryAgent.Builder builder = new FlurryAgent.Builder().withLogEnabled(true);
        builder.build(this, "YOUR_FLURRY_API_KEY");
        OneSignal.startInit(this).autoPromptLocation(false).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();
        MultiDex.install(this);
        Bridge.initialize(getApplicationContext(), new SavedStateHandler() {
            @Override
            public void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
                Icepick.saveInstanceState(target, state);
            }

            @Override
            public void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
                Icepick.restoreInstanceState(target, state);
            }
        });
        // Skips init when the process-wide ImageLoader singleton is already configured.
        if (!ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().init(ImageConfig.getImageLoaderConfiguration(this));
    }

    //to use the Volley library
    public RequestQueue getRequestQueue() {
        // Built on the first call with the application context, then kept for every later request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * A null or empty tag is stored as the empty string, the same tag the one-argument overload
     * sets, so those requests share one tag group.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? "" : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag("");
        getRequestQueue().add(req);
    }
}
