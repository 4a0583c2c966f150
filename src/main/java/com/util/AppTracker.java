/*
 * Wraps the app's analytics tracker for screen and event reporting, and opens store links. The
 * constructor casts the application context to AppController, so that class must be the running
 * Application, and takes the shared tracker from it. Every method then sends its hits through that
 * one tracker. The link methods send their event before launching the intent, so the event is
 * recorded even when no activity can open the link.
 */
package com.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.playoffstudio.playwallpaper.R;

public class AppTracker {
    public AppController appController;
    public Tracker tracker;
    public Context context;

    public AppTracker(Context context) {
        this.context = context;
        appController = (AppController) context.getApplicationContext();
        tracker = appController.getDeafulttracker();
    }

    public String getApiKey() {
        // Reads a value from a private preferences file and returns "0" when nothing has been
        // saved.
        SharedPreferences sh_Pref = context.getApplicationContext().getSharedPreferences("api_upcoming", Context.MODE_PRIVATE);
        return sh_Pref.getString("api_up", "0");

    }

    public void setRateUS() {
        final Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        setActiontracker("Rate", "Rate Us link Click", "Rate us");
        try {
            context.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setMoreApps() {
        final String moreApp = context.getResources().getString(R.string.more_app_link);
        final Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(moreApp));
        setActiontracker("More App", "More App Link click", "More App");
        try {
            context.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setJobSchedulerTrack(String data) {
        // Sends the same string as category, action and label.
        setActiontracker(data, data, data);
    }

    public void setTrackScreen(String name) {
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setActiontracker(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
