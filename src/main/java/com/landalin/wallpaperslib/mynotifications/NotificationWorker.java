/*
 * A WorkManager worker that posts one notification and then schedules its own next run. doWork
 * takes the message array from its input data, picks one message through a rotating index kept in
 * shared preferences, and shows it. It then calls WorkManager.initOneTimeWorker with the same
 * array, so the chain continues a day later. Notifications open the app's launch activity in a
 * fresh task and use channel "1001", which createNotificationChannel registers on API 26 and
 * later.
 */
package com.landalin.wallpaperslib.mynotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.landalin.wallpaperslib.R;

public class NotificationWorker extends Worker {
    Class<?> cls;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();


        Log.d("doWork", "doWork: start");
        // The array is placed in the input data by WorkManager.initOneTimeWorker or by
        // initPeriodicWorker.
        String[] messages = getInputData().getStringArray("messages");

        try {
            // Only the declared NameNotFoundException is caught; it is printed and the
            // rescheduling below still runs.
            showNotification(getNotMessage(messages));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Enqueues a new one-time request delayed by 1440 minutes with the same messages, so each
        // run sets up the next one.
        WorkManager.initOneTimeWorker(context, messages);

        // Success is returned even when showing the notification threw the caught exception.
        return Result.success();
    }

    public void setClass(Class<?> cls) {
        this.cls = cls;
    }

    private void showNotification(String message) throws PackageManager.NameNotFoundException {

        Context context = getApplicationContext();
        String packName = context.getPackageName();
        Log.e("packName= ", packName);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_IMMUTABLE);

        createNotificationChannel();

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

            // Channel id "1001" must match chanId in createNotificationChannel, or on API 26 and
            // later the notification has no channel to post to.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "1001")
                            .setSmallIcon(R.drawable.white_notification_icon)
                            .setLargeIcon(icon)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(message)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The fixed id 0 makes a new notification replace the last one.
            notificationManager.notify(0, mBuilder.build());

    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("packName= ", getApplicationContext().getPackageName());
            CharSequence name = "my_chanel_name";
            String description = "my_chanel_description";
            String chanId = "1001";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(chanId, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    private String getNotMessage(String[] messages) {
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        // The stored index wraps to 0 after the last message; e.g. with the one-element array from
        // initPeriodicWorker, index 0 is read, 1 equals the length, so 0 is stored again.
        int not_index = prefs.getInt("not_message_index", 0);
        Log.d("not_message_index", Integer.toString(not_index));

        String message = messages[not_index];
        not_index++;
        if (not_index >= messages.length) {
            not_index = 0;
        }
        prefs.edit().putInt("not_message_index", not_index).apply();
        return message;

    }


}
