/*
 * WorkManager job that posts one status-bar notification, which opens MainActivity when tapped.
 * doWork reads the is_first_time flag from the same preferences file MyWorker uses. The first run
 * only clears that flag, and every later run calls showNotification. On Android 8.0 and later a
 * high-importance channel is created before building, since notifications there must name a
 * channel; older versions set high priority on the notification itself.
 */
package com.landalin.wallpaperslib.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.landalin.utilities.Time;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.ui.MainActivity;

public class NotifyWorker extends Worker {

    public static final String TAG = "NotifyWorker";
    public static String EXTRA_TITLE = "working";
    public static String EXTRA_TEXT = "working";


    /**
     *  In the constructor of the worker, we accept the
     *  application Context and Worker Parameters.
     *  These should be passed down to the super class (Worker).
     */
    public NotifyWorker(Context context, WorkerParameters params) {
        super(context, params);

        Log.d("CONSTRUCTOR", "doWork: " +Time.getCurrentTime() );
    }

    @Override
    public Result doWork() {

        Log.d(TAG, "doWork: " +Time.getCurrentTime() );

        Context ctx = getApplicationContext();
        SharedPreferences prefs = ctx.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);

        boolean isFirstTime = prefs.getBoolean("is_first_time",true);
        if(!isFirstTime)
        {
            showNotification(getApplicationContext());
        }
        isFirstTime = false;
        // apply updates memory at once and writes to disk in the background, unlike the
        // synchronous commit in MyWorker.
        prefs.edit().putBoolean("is_first_time", isFirstTime).apply();

        return Result.success();
    }

    void showNotification(Context context)
    {
        String APP_NAME = context.getResources().getString(R.string.app_name);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(new Bundle());
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "your_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, APP_NAME, importance);
            // Creating a channel whose id already exists leaves that channel in place, so
            // repeating this on every run adds no duplicates.
            mNotifyManager.createNotificationChannel(notificationChannel);

            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLights(Color.RED, 300, 300)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(context.getResources().getString(R.string.notification_title));

        } else {
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(context.getResources().getString(R.string.notification_title));
        }

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentText(context.getResources().getString(R.string.rate_title));
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        // Post a notification to be shown in the status bar
        mNotifyManager.notify(1, mBuilder.build());
    }
}
