/*
 * Covers app start-up from the launcher entry: the application object, the onboarding screen, the
 * token fetch and the ad job it schedules. launch resolves the package's launcher intent, asserts
 * it names AppIntro, and builds that activity from the same intent, so each test starts as the
 * launcher would. The first test waits for the server's token to land in shared preferences and
 * then reads job 100 back from the JobScheduler. The second pages through the intro with Next
 * until Finish is shown, and checks that a second launch goes straight to MainActivity and
 * finishes the intro.
 */
package com.playoffstudio.playwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.intro.AppIntro;
import com.util.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start-up: the application, the launcher (onboarding) and the ad job it schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private AppIntro launch() {
        // The launch intent comes from the manifest, so the assertion below fails if another
        // activity becomes the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(AppIntro.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(AppIntro.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsIntroFetchesTokenAndSchedulesAdJob() {
        assertTrue(app instanceof AppController);
        // The request queue must already exist once the application is up, before any activity
        // runs.
        assertNotNull(((AppController) app).getRequestQueue());
        AppIntro intro = launch();
        assertNotNull(find(intro.getWindow().getDecorView(), "Set Wallpaper"));
        // Polls until the server's token is stored under "api_up" in "api_upcoming"; the default
        // "0" keeps the check false until the fetch has written it.
        TestServer.await(() -> TestServer.TOKEN.equals(app.getSharedPreferences("api_upcoming", Context.MODE_PRIVATE).getString("api_up", "0")));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 100 must be pending, with its interval at 12 hours (43,200,000 ms) and persisted so
        // it survives a reboot.
        JobInfo job = scheduler.getPendingJob(100);
        assertEquals("com.lansaro.AppAdJobScheduler", job.getService().getClassName());
        assertEquals(12 * 60 * 60 * 1000L, job.getIntervalMillis());
        assertTrue(job.isPersisted());
    }

    @Test
    public void finishOpensMainAndLaterLaunchesGoStraightOn() {
        AppIntro intro = launch();
        View finish;
        // Finish can be in the layout while hidden, so both null and not-shown mean another Next
        // click.
        while ((finish = find(intro.getWindow().getDecorView(), "Finish")) == null || !finish.isShown()) {
            find(intro.getWindow().getDecorView(), "Next").performClick();
        }
        finish.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test must remember completed onboarding: start MainActivity
        // and finish the intro right away.
        AppIntro again = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** The first view under root whose text is the given text, or null. */
    static View find(View root, String text) {
        // Depth-first: the root is tested before its children, children in index order;
        // contentEquals compares the CharSequence's characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
