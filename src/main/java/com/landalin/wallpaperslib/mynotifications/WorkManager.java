/*
 * Schedules NotificationWorker through the AndroidX WorkManager, with all work under the tag
 * "not_worker". initOneTimeWorker cancels tagged work and enqueues a single request that runs
 * after 1440 minutes (24 hours) once a network is connected; the worker calls it again to keep a
 * daily chain going. initPeriodicWorker enqueues unique periodic work carrying a fixed one-message
 * array and logs the state of tagged work. stopAllWorkers cancels all of the app's work, not only
 * tagged work.
 */
package com.landalin.wallpaperslib.mynotifications;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkManager {
    private static final String WORKER_TAG = "not_worker";
    /**
     * 1440 minutes is 24 hours; it serves as the initial delay for both requests and as the
     * periodic interval.
     */
    private static final int WORK_PERIOD_MINUTES = 1440;
    public static void initOneTimeWorker(Context context, String[] messages) {
        Data inputData = new Data.Builder()
                .putString("class_name", context.getClass().getName())
                .putStringArray("messages", messages)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest simpleRequest =
                new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay(WORK_PERIOD_MINUTES, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInputData(inputData)
                .addTag(WORKER_TAG)
                .build();
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
        // Cancelling by tag before enqueueing leaves only the new request pending under
        // WORKER_TAG.
        workManager.cancelAllWorkByTag(WORKER_TAG);
        workManager.enqueue(simpleRequest);
        Log.d("doWork", "doWork: start");
    }

        public static void stopAllWorkers(Context context) {
            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
            // Cancels all work for the app, including work that does not carry WORKER_TAG.
            workManager.cancelAllWork();
        }

    public static void initPeriodicWorker(Context context) {
        String myMessage =  "Викторина ждет тебя, ты близок к победе!";
        Data inputData = new Data.Builder()
                .putStringArray("messages", new String[]{myMessage})
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest periodicRequest =
                new PeriodicWorkRequest.Builder(NotificationWorker.class,
                        WORK_PERIOD_MINUTES, TimeUnit.MINUTES, WORK_PERIOD_MINUTES - 1, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .setInitialDelay(WORK_PERIOD_MINUTES, TimeUnit.MINUTES)
                        .setInputData(inputData)
                        .addTag(WORKER_TAG)
                        .build();
        // Logs one line for each tagged WorkInfo, with its position, id, tags and state, each time
        // the observed list changes.
        Observer<List<WorkInfo>> observer = list -> {

            StringBuilder text = new StringBuilder();
            if (list != null) {
                int i = 0;
                for(Iterator<WorkInfo> iterator = list.iterator(); iterator.hasNext(); i++) {
                    WorkInfo workInfo = iterator.next();
                    text.append(" \n");
                    text.append(i);
                    text.append(". ");
                    text.append(workInfo.getId());
                    text.append(" ");
                    text.append(workInfo.getTags());
                    text.append(" ");
                    text.append(workInfo.getState());
                    text.append(" ");
                }
            }
            Log.e("WRK status", text.toString());

        };
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
        // context must also be a LifecycleOwner, such as an AppCompatActivity, or the cast throws;
        // observation stops when that owner is destroyed.
        workManager.getWorkInfosByTagLiveData(WORKER_TAG).observe((LifecycleOwner) context, observer);
        // KEEP leaves existing periodic work with this unique name untouched, so repeated calls do
        // not restart the 24-hour timer.
        workManager.enqueueUniquePeriodicWork(WORKER_TAG, ExistingPeriodicWorkPolicy.KEEP, periodicRequest);

    }

}
