package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.landalin.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @Test
    public void setsTheWallpaperOnBothScreensFromTheSecondRunOn() {
        Context ctx = AndroidHost.context();
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(ctx));
        Data input = new Data.Builder().putString("img_name", "d7.jpg").putInt("screen_width", 480).putInt("screen_height", 800).build();

        WorkManager.getInstance(ctx).enqueue(new OneTimeWorkRequest.Builder(MyWorker.class).setInputData(input).build());
        AndroidHost.settle();
        assertNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM));

        WorkManager.getInstance(ctx).enqueue(new OneTimeWorkRequest.Builder(MyWorker.class).setInputData(input).build());
        AndroidHost.settle();
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void theRateReminderRunningFirstLeavesTheFirstChangeWithoutAWallpaper() {
        Context ctx = AndroidHost.context();
        WorkManager.getInstance(ctx).enqueue(new OneTimeWorkRequest.Builder(NotifyWorker.class).build());
        WorkManager.getInstance(ctx).enqueue(new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInputData(new Data.Builder().putString("img_name", "d7.jpg").build()).build());
        AndroidHost.settle();
        assertNull(shadowOf(WallpaperManager.getInstance(ctx)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void getTimeStepsMatchTheSettingsLabels() {
        int[] progress = {0, 29, 30, 59, 60, 89, 90, 119, 120, 149, 150, 179, 180};
        int[] minutes = new int[progress.length];
        for (int i = 0; i < progress.length; i++) minutes[i] = Utils.getTime(progress[i]);
        assertArrayEquals(new int[]{15, 15, 30, 30, 60, 60, 180, 180, 360, 360, 720, 720, 1440}, minutes);
    }
}
