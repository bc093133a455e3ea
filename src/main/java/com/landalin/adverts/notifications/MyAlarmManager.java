/*
 * Sets and cancels an hourly wake-up broadcast to a caller-chosen class through the system
 * AlarmManager. Both methods build the same PendingIntent (same target class, request code 0).
 * That match is what lets cancelAlarm, and the first step of initAlarm, remove an alarm set
 * earlier by initAlarm.
 */
package com.landalin.adverts.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;

public class MyAlarmManager {

    public static void cancelAlarm(Activity context, Class<?> cls){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        // The system matches alarms by an equal PendingIntent, so cancel removes only an alarm
        // aimed at the same class with request code 0.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pi);
    }

    public static void initAlarm(Activity context, Class<?> cls){
        // 1. Cancel the previous alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pi);

        // 2. Checking alarm time
        Calendar myTime = Calendar.getInstance();
        Calendar nowTime = Calendar.getInstance();
        // The first trigger is today at 06:00:00 local time; milliseconds keep their current
        // value.
        myTime.set(Calendar.HOUR_OF_DAY,6);
        myTime.set(Calendar.MINUTE, 0);
        myTime.set(Calendar.SECOND, 0);
        // If that moment has passed, move it to tomorrow. At 07:30 the first alarm fires at 06:00
        // the next day; at 05:00 it fires at 06:00 today.
        if(nowTime.after(myTime)){
            myTime.add(Calendar.DAY_OF_MONTH, 1);
            Log.e("Hey","Added a day");
        }

        // 3. Starting the alarm. It repeats every hour.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pi);

        Log.e("alarmManager", "Alarms set for every 15 minute");
    }
}
