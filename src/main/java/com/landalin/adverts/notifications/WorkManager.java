package com.landalin.adverts.notifications;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Schedules NotificationWorker. This class has the same simple name as androidx.work.WorkManager,
 * so the library type is written fully qualified throughout.
 */
public class WorkManager {

    // тэг периодической работы. Для отсеивания от однотайм
    private static final String WORKER_TAG = "not_worker";

    // повторять каждые WORK_PERIOD_MINUTES
    private static final int WORK_PERIOD_MINUTES = 1440; // 1440 - сутки

    // инициализация однотайм воркера
    public static void initOneTimeWorker(Context ctx) {

        // данные для однотайм работы
        Data data = new Data.Builder()
                .putString("class_name", ctx.getClass().getName())
                .build();

        // параметры для запуска работы
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) //RequiredNetType
                .build();


        // инициализация однотайм воркера
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay(WORK_PERIOD_MINUTES, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(WORKER_TAG)
                .build();

        // инициализация менеджера работы
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(ctx);

        // тут возможно ненадо очищать работу при включении
        workManager.cancelAllWorkByTag(WORKER_TAG); // остановка всех воркеров уведомлений, другие работы остаются

        // включение менеджера работы с подготовленными настройками для однотайм  воркера
        workManager.enqueue(workRequest);

        // Logged when the work is scheduled, not when it runs.
        Log.d("doWork", "doWork: start");
    }

    /**
     * Cancels every WorkManager request of the app, not only those tagged WORKER_TAG.
     */
    public static void stopAllWorkers(Context ctx) {
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(ctx);
        workManager.cancelAllWork();
    }




    // другая версия инициализации воркера
    public static void initPeriodicWorker(Context ctx) {

        // данные для периодической работы
         Data data = new Data.Builder()
                 .putString("messsage", "Викторина ждет тебя, ты близок к победе!")
                .build();

        // параметры для запуска работы
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) //RequiredNetType
                .build();

        // инициализация воркера периодической работы
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest
                .Builder(NotificationWorker.class,WORK_PERIOD_MINUTES, TimeUnit.MINUTES, WORK_PERIOD_MINUTES-1, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInitialDelay(WORK_PERIOD_MINUTES, TimeUnit.MINUTES)
                .setInputData(data)
                .addTag(WORKER_TAG)
                .build();

        // установка слушателя статуса работы
        Observer<List<WorkInfo>> observer = workInfos -> {
            // this is the block of code that will execute every time the work info changes

            StringBuilder str = new StringBuilder();
            // A null list produces an empty log line.
            if(workInfos != null) {
                int i = 0;
                for(WorkInfo wrk : workInfos){
                    str.append(" \n");
                    str.append(i);
                    str.append(". ");
                    str.append(wrk.getId());
                    str.append(" ");
                    str.append(wrk.getTags());
                    str.append(" ");
                    str.append(wrk.getState());
                    str.append(" ");
                    i++;
                }
            }
            // Logs each time any tagged work changes state, while the lifecycle owner is at least
            // started.
            Log.e("WRK status", str.toString());
        };

        // инициализация менеджера работы
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(ctx);

        // регистрируем слушатель для списка всех работ по тэгу
        LiveData<List<WorkInfo>> workInfosLiveData = workManager.getWorkInfosByTagLiveData(WORKER_TAG);

        // владелец жизненного цикла
        LifecycleOwner lifecycleOwner = (LifecycleOwner) ctx;

        // подписываем наблюдателя
        workInfosLiveData.observe(lifecycleOwner , observer);

        // включение периодического менеджера работы с подготовленными настройками для периодического воркера
        workManager.enqueueUniquePeriodicWork(WORKER_TAG, // название работы
                ExistingPeriodicWorkPolicy.KEEP, // политика продолжения работы
                workRequest);

    }
}
