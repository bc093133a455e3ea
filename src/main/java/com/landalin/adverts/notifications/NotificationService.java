/*
 * Shows one notification for each handled intent, with text taken in turn from a string-array
 * resource. onHandleIntent gets the next message from getMessage, which also advances a counter
 * kept in SharedPreferences. showNotification then builds and posts that message. The channel id
 * is the package name, and the builder is given the same id, so the notification lands in that
 * channel on Android 8.0 and later. Every post uses id 0, so a new message replaces the one still
 * shown.
 */
package com.landalin.adverts.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.landalin.adverts.R;

public class NotificationService extends IntentService {

    /**
     * IntentService subclasses are created by the system through a no-argument constructor; this
     * one passes the name of the worker thread.
     */
    public NotificationService() {
        super("mainservice");
    }

    public NotificationService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread one intent at a time, so the read-then-write of
        // the message index is not interleaved between intents of this service.
        String message = getMessage();
        showNotification(message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("LOG_TAG", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("LOG_TAG", "onDestroy");
    }


    private void showNotification(String message) {

        // получение контекста приложения
        final Context context = getApplicationContext();

        // получение имени пакета приложения
        String packName = getApplicationContext().getPackageName();
        Log.e("packName= ", packName);

        // получение интента запуска приложения
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        // NEW_TASK is required to start an activity from a non-activity context. Together with
        // CLEAR_TASK it clears the app's existing task, so a tap reopens the app at its launch
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // запуск приложения после нажатия на уведомление
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // инициализация канала уведомлений (от 26 андроид)
        createNotificationChannel();

        // задаем иконку для уведомлений
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // создаем объект уведомления
        android.app.Notification notification = new NotificationCompat.Builder(context, packName)
                .setSmallIcon(R.drawable.white_notification_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(context.getString(R.string.app_name)) // заголовок
                .setContentText(message) // текст сообщения
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true) // закрытие после нажатия
                .setContentIntent(pendingIntent)
                .build();

        // показ уведомления; с одинаковым id новое уведомление заменяет предыдущее
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        int notificationId = 0; // id уведомления
        notificationManager.notify(notificationId, notification);
    }

    // создание канала для уведомлений
    private void createNotificationChannel() {
        // NotificationChannels appeared in API 26 (Android 8.0 Oreo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packName = getApplicationContext().getPackageName();
            CharSequence name = "my_chanel_name";
            String description = "my_chanel_description";
            // On 8.0 and later this channel importance, not the builder's PRIORITY_MAX, decides
            // how the notification appears. Re-creating an existing channel id before each post
            // does not reset the user's settings.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(packName, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private String getMessage() {
        Context context = getApplicationContext();
        String PREF_CONFIG = context.getString(R.string.prefs_name);
        SharedPreferences prefs = context.getSharedPreferences(PREF_CONFIG, MODE_PRIVATE);
        int msgIndex = prefs.getInt("not_message_index", 0);
        Log.d("not_message_index", Integer.toString(msgIndex));
        String[] messages = context.getResources().getStringArray(R.array.not_messages_array);
        // Example with a three-element array: a stored 2 sends messages[2], then 3 wraps to 0, so
        // the next call sends messages[0]. A missing key starts at 0.
        String toSend = messages[msgIndex];
        msgIndex++;
        if (msgIndex >= messages.length) {
            msgIndex = 0;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putInt("not_message_index", msgIndex).apply();
        return toSend;
    }
}
