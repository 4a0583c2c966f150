package com.lansaro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.api.post.ApiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.playoffstudio.playwallpaper.R;
import com.util.AppTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAdJobScheduler extends JobService {
    private AppTracker appTracker;
    private com.util.ConnectivityCheck connectivityCheck;
    private JobParameters jobParameters;
    private static final String TAG = AppAdJobScheduler.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        connectivityCheck=new com.util.ConnectivityCheck(getApplicationContext());
        appTracker=new AppTracker(getApplicationContext());
        // With no connection the job returns false, so the work counts as finished at once and no
        // task is started.
        if(connectivityCheck.isNetworkConnected())
        {
            // Saved before the task starts because onPostExecute later hands these same parameters
            // to jobFinished.
            this.jobParameters = jobParameters;
            new JSONParse().execute();
            appTracker.setJobSchedulerTrack("Ad Notification show");
            // True keeps the job running while the background task fetches and notifies; the task
            // calls jobFinished when it is done.
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule the job if it is stopped before the
        // task ends.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This only matters if the service is started through startService; START_STICKY asks the
        // system to recreate it after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DESTROY","Destroy called");
    }

    private void notification(Context context,String title,String description,final String appUrl,String appImage) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+appUrl));
        appTracker.setJobSchedulerTrack("Ad Notification Click");
        PendingIntent pi = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =(NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification.Builder(getApplicationContext())
                .setContentIntent(pi)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(getBitmap(appImage))
                .build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 makes each new ad notification replace the previous one instead of adding
        // another.
        notificationManager.notify(1, n);
    }


    private Bitmap getBitmap(String appImageLink) {
        // A one-element array lets the anonymous Glide callback assign a value that the enclosing
        // method then reads and returns.
        final Bitmap[] b = new Bitmap[1];
        Glide.with(getApplicationContext()).asBitmap().load(appImageLink).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> arg1) {
                b[0] =resource;
            }
        });
        return b[0];
    }

    private class JSONParse extends AsyncTask<String, String, JSONObject> {

        JSONArray user=null;

        @Override
        protected JSONObject doInBackground(String... arg0) {
            // doInBackground runs off the main thread; its result is handed to onPostExecute on
            // the main thread.
            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(ApiUtils.url("https://ads.example/my_add/job%20scheduler/wallpaper%20play.txt"));
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {

            // A missing key or array throws JSONException, which is caught and logged, so
            // jobFinished below still runs.
            try {
                // Getting JSON Array
                user=json.getJSONArray("user");

                // only the first entry is used
                for (int i = 0; i < 1; i++) {
                    JSONObject c = user.getJSONObject(i);
                    Log.d("JSON",""+json.toString());
                    // Storing JSON item in a Variable
                    String name= c.getString("app_name");
                    String image=c.getString("app_image_link");
                    String description=c.getString("app_doc");

                    String package_name=c.getString("app_package_name");
                    notification(getApplicationContext(),name,description,package_name,image);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on both paths; false reports that the job does not need rescheduling.
            jobFinished(jobParameters, false);
        }
    }
}
