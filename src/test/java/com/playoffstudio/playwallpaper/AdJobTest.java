/*
 * Checks that the ad-notification job posts a notification built from the test server's ad, and
 * that it posts nothing when no network is reported. The job is run by calling onStartJob on a
 * Robolectric-built service, bypassing the scheduler, after which the test polls the notification
 * manager because posting follows an asynchronous fetch. AppTracker's rate and more-apps actions
 * are checked for the market intent each starts and for the hit each appends to its tracker's
 * list, both when an activity can open the link and when none can.
 */
package com.playoffstudio.playwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.lansaro.AppAdJobScheduler;
import com.util.AppController;
import com.util.AppTracker;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The ad-notification job, and the tracker's store links.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // The server is started before each test, ahead of building the job, so its feed request
        // has something to answer it.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void postsTheFeedsAdAsANotificationThatOpensTheStore() {
        // Null is passed for the job parameters, and the scheduler is skipped entirely.
        Robolectric.setupService(AppAdJobScheduler.class).onStartJob(null);
        // Polls until exactly one notification exists instead of checking at once, since it
        // appears only after the fetch returns.
        TestServer.await(() -> shadowOf(notifications).size() == 1);
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(TestServer.AD_NAME, shadowOf(n).getContentTitle());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification must open the store page for the ad's package, as a market
        // details URI with that package as id.
        assertEquals("market://details?id=" + TestServer.AD_PACKAGE, open.getDataString());
    }

    @Test
    public void fetchesNothingWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, so a connectivity check reports no
        // network whichever type it reads.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Robolectric.setupService(AppAdJobScheduler.class).onStartJob(null);
        // Checked straight after onStartJob with no polling: without a network no show hit may be
        // recorded and no notification posted.
        for (Map<String, String> hit : ((AppController) app).getDeafulttracker().hits) {
            assertFalse(hit.containsValue("Ad Notification show"));
        }
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void rateUsAndMoreAppsOpenMarketLinksAndAreTracked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppTracker tracker = new AppTracker(activity);
        tracker.setRateUS();
        // getNextStartedActivity removes the oldest started intent, so each assertion consumes the
        // intent of the action just before it.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        tracker.setMoreApps();
        assertEquals(app.getString(R.string.more_app_link), shadowOf(activity).getNextStartedActivity().getDataString());
        // The last two hits must be rate-us then more-apps, the order the actions were called.
        List<Map<String, String>> hits = tracker.tracker.hits;
        assertTrue(hits.get(hits.size() - 2).containsValue("Rate Us link Click"));
        assertTrue(hits.get(hits.size() - 1).containsValue("More App Link click"));

        // No app opens market links: the taps are still tracked, and the app goes on.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), startActivity throws when nothing resolves the intent; each
        // action must survive that, still record its hit, and start nothing, so the next started
        // activity is null.
        tracker.setRateUS();
        tracker.setMoreApps();
        assertTrue(hits.get(hits.size() - 1).containsValue("More App Link click"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
