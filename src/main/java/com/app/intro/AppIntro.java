/*
 * Onboarding screen that, on each creation, schedules a periodic background job. It skips straight
 * to MainActivity once the intro has been completed, and fetches an API token from Firebase when
 * none is stored. Two SharedPreferences files hold state: the intro flag, which is "1" after
 * Finish and "0" by default, and the token, which is "0" until fetched. It also builds four cards
 * with shared colours and font and hands them to the onboarder base class. Pressing Finish stores
 * the flag and opens MainActivity.
 */
package com.app.intro;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.codemybrainsout.onboarder.AhoyOnboarderActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderCard;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lansaro.AppAdJobScheduler;
import com.playoffstudio.playwallpaper.MainActivity;
import com.playoffstudio.playwallpaper.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class AppIntro extends AhoyOnboarderActivity {

    public static final String SHOWCASE_PREFERANCE = "preferaaaaaaance";
    public static final String API_Preferance = "api_upcoming";
    public String saveData;
    DatabaseReference rootRef, demoRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setJobScheduler();
        saveData = getSharedPrefarance();
        // finish only marks the activity to close; the rest of onCreate still runs, including the
        // token check and the card setup.
        if (saveData.equals("1")) {
            gotoMainActivity();
            finish();
        }


        // The default "0" stands for no saved token, so the Firebase fetch repeats on every start
        // until a value has been stored.
        if (getApiPreferance().equals("0")) {
            apiCall();
        }


        AhoyOnboarderCard ahoyOnboarderCard1 = new AhoyOnboarderCard( "Set Wallpaper" ,"Browse beautiful Wallpaper" , R.drawable.ic_image_black_24dp );
        AhoyOnboarderCard ahoyOnboarderCard2 = new AhoyOnboarderCard("Download Wallpaper" ,"Download High Resolution Wallpaper ", R.drawable.ic_cloud_download_black_24dp );
        AhoyOnboarderCard ahoyOnboarderCard3 = new AhoyOnboarderCard("Make Favourite" , "Make your favourite wallpaper list",R.drawable.ic_favorite_black_24dp );
        AhoyOnboarderCard ahoyOnboarderCard4 = new AhoyOnboarderCard("Popular Wallpaper","Browse most popular wallpaper", R.drawable.ic_popular );


        // These calls pass colour resource ids, not colour values.
        ahoyOnboarderCard1.setBackgroundColor(R.color.black_transparent);
        ahoyOnboarderCard2.setBackgroundColor(R.color.black_transparent);
        ahoyOnboarderCard3.setBackgroundColor(R.color.black_transparent);
        ahoyOnboarderCard4.setBackgroundColor(R.color.black_transparent);

        List<AhoyOnboarderCard> pages = new ArrayList<>();

        pages.add(ahoyOnboarderCard1);
        pages.add(ahoyOnboarderCard2);
        pages.add(ahoyOnboarderCard3);
        pages.add(ahoyOnboarderCard4);

        // Title and description colours come from the onboarder library's own resources and are
        // applied to all four cards.
        for (AhoyOnboarderCard page : pages) {
            page.setTitleColor(com.codemybrainsout.onboarder.R.color.white);
            page.setDescriptionColor(com.codemybrainsout.onboarder.R.color.grey_200);
        }

        setFinishButtonTitle("Finish");
        showNavigationControls(true);
        //colors
        setGradientBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, com.codemybrainsout.onboarder.R.drawable.rounded_button));
        }
        // The font is loaded from the app's assets; createFromAsset throws if the file is absent.
        setFont(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));

//        add pages to onboarder
        setOnboardPages(pages);


    }

    private void setJobScheduler() {
        ComponentName componentName = new ComponentName(this, AppAdJobScheduler.class);
        final int SCHEDULED_JOB_ID = 100;
        // Job id 100 is fixed, so scheduling again on each start replaces the existing job instead
        // of adding another. The period is 12 * 60 * 60 * 1000 = 43,200,000 ms, twelve hours, and
        // persistence keeps the job after a reboot.
        JobInfo.Builder builder = new JobInfo.Builder(SCHEDULED_JOB_ID, componentName)
                .setPeriodic(12 * 60 * 60 * 1000)
                .setPersisted(true);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    public void apiCall() {
        rootRef = FirebaseDatabase.getInstance().getReference();
        demoRef = rootRef.child("demo");
        // Reads the value at demo/api once rather than subscribing to changes; a cancelled read
        // leaves nothing stored.
        demoRef.child("api").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String api;
                api = dataSnapshot.getValue(String.class);
                // If the node is missing the value is null, and putString with null removes the
                // key, so getApiPreferance returns "0" again on the next start.
                saveApi(api);
                Log.d("LOGIN_API", "" + api);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onFinishButtonPressed() {
        // Storing "1" before leaving makes the next onCreate go straight to MainActivity.
        savedataIntoSharePrefarance("1");
        gotoMainActivity();
    }

    public void savedataIntoSharePrefarance(String datasend) {
        final SharedPreferences prefs =
                this.getApplicationContext().getSharedPreferences(SHOWCASE_PREFERANCE,
                        Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("introo", datasend);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    private String getSharedPrefarance() {
        final SharedPreferences prefs =
                this.getApplicationContext().getSharedPreferences(SHOWCASE_PREFERANCE,
                        Context.MODE_PRIVATE);
        // A missing "introo" key reads as "0", so a fresh install shows the intro.
        return prefs.getString("introo", "0");
    }

    private void saveApi(String dataApi) {
        final SharedPreferences prefs =
                this.getApplicationContext().getSharedPreferences(API_Preferance,
                        Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("api_up", dataApi);
        editor.commit();
    }

    private String getApiPreferance() {
        final SharedPreferences prefs =
                this.getApplicationContext().getSharedPreferences(API_Preferance,
                        Context.MODE_PRIVATE);
        return prefs.getString("api_up", "0");
    }


    public void gotoMainActivity() {
        startActivity(new Intent(AppIntro.this, MainActivity.class));
    }

}
