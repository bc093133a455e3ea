/*
 * Schedules and cancels a repeating wake-up alarm that sends a broadcast to the given receiver
 * class. Both methods build the PendingIntent the same way (request code 0, the class as target),
 * so the one cancelAlarm builds matches the one initAlarm schedules. initAlarm first cancels any
 * earlier alarm and then sets a repeating alarm that starts at the next 06:00.
 */
package com.landalin.wallpaperslib.mynotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;

public class MyAlarmManager {
    public static void cancelAlarm(Activity activity, Class<?> cls) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent,  PendingIntent.FLAG_IMMUTABLE);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pendingIntent);
    }

    public static void initAlarm(Activity activity, Class<?> cls) {
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, cls);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pendingIntent);

        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // If 06:00 today has already passed, the first trigger moves to 06:00 tomorrow; e.g. at
        // 14:30 the start is tomorrow 06:00, and at 05:10 it is today 06:00.
        if (now.after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Log.e("Hey" ,"Added a day");
        }
        // RTC_WAKEUP wakes the device, and after the first trigger the alarm repeats every
        // INTERVAL_HOUR, one hour apart.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
        Log.e("alarmManager", "Alarms set for every 15 minute");
    }
}
