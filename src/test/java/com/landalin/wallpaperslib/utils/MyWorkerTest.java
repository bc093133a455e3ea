/*
 * Runs MyWorker and NotifyWorker through a WorkManager whose work runs on a background thread, and
 * checks what each leaves on the wallpaper, along with how settings progress maps to minutes.
 * workOffTheMainThread and turnUntil are public so other tests, such as SettingsActivityTest, can
 * wait for scheduled work the same way. run enqueues a one-time request and turns the looper until
 * WorkManager reports it finished.
 */
package com.landalin.wallpaperslib.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.landalin.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Before
    public void setUp() {
        AndroidHost.start();
        workOffTheMainThread();
    }

    /** WorkManager as on Android: doWork runs on a background thread, not the main one. */
    public static void workOffTheMainThread() {
        // A single-thread executor runs doWork, while Runnable::run makes WorkManager's own tasks
        // run at once on the calling thread.
        Configuration config = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Runnable::run).build();
        // setDelegate replaces the instance that WorkManager.getInstance returns for the rest of
        // the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(AndroidHost.context(), config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Turns the main looper only while it is not done, for 10 s at most. */
    public static void turnUntil(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds of idling and 100 ms sleeps; it returns silently when time runs out, so
        // callers must assert on the state afterwards.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            // The sleep gives the worker's background thread real time, since idling the looper
            // alone does not advance it.
            Thread.sleep(100);
        }
    }

    /** Runs the work to its end. */
    private static void run(Class<? extends Worker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        WorkManager wm = WorkManager.getInstance(AndroidHost.context());
        wm.enqueue(request);
        // isFinished is true for succeeded, failed and cancelled alike, so this waits for an end
        // state but does not check for success.
        turnUntil(() -> wm.getWorkInfoById(request.getId()).get().getState().isFinished());
    }

    @Test
    public void setsTheWallpaperOnBothScreensFromTheSecondRunOn() throws Exception {
        Context ctx = AndroidHost.context();
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(ctx));
        Data input = new Data.Builder().putString("img_name", "d7.jpg").putInt("screen_width", 480).putInt("screen_height", 800).build();

        // The first run leaves the home screen without a wallpaper; the second sets both screens.
        run(MyWorker.class, input);
        assertNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM));

        run(MyWorker.class, input);
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void theRateReminderRunningFirstLeavesTheFirstChangeWithoutAWallpaper() throws Exception {
        Context ctx = AndroidHost.context();
        // NotifyWorker runs first with empty input, and the following MyWorker run, given only an
        // image name, must still leave the home screen unset.
        run(NotifyWorker.class, Data.EMPTY);
        run(MyWorker.class, new Data.Builder().putString("img_name", "d7.jpg").build());
        assertNull(shadowOf(WallpaperManager.getInstance(ctx)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void getTimeStepsMatchTheSettingsLabels() {
        // Progress goes in steps of 30: 0–29 gives 15 minutes, 30–59 gives 30, 60–89 gives 60,
        // 90–119 gives 180, 120–149 gives 360, 150–179 gives 720, and 180 gives 1440.
        int[] progress = {0, 29, 30, 59, 60, 89, 90, 119, 120, 149, 150, 179, 180};
        int[] minutes = new int[progress.length];
        for (int i = 0; i < progress.length; i++) minutes[i] = Utils.getTime(progress[i]);
        assertArrayEquals(new int[]{15, 15, 30, 30, 60, 60, 180, 180, 360, 360, 720, 720, 1440}, minutes);
    }
}
