/*
 * Runs the path from the main screen's settings menu, through SettingsActivity, to a scheduled
 * wallpaper change on the chosen screen under Robolectric. setUp moves WorkManager's work onto a
 * background thread, so the test turns the main looper until the lock-screen bitmap appears. The
 * unique "change_wallpaper" work's stored spec is then read back to check its interval and that
 * its image is one of the main screen's posts.
 */
package com.landalin.wallpaperslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.utils.MyWorkerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AndroidHost.start();
        MyWorkerTest.workOffTheMainThread();
        prefs = AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
    }

    @Test
    public void okSchedulesTheWallpaperChangeOnTheChosenScreens() throws Exception {
        MainActivity main = MainActivityTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings screen is started for a result, so its intent is taken from main and used
        // to build SettingsActivity by hand.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();

        // The raw progress is stored as is; 70 falls in the 60–89 step that Utils.getTime maps to
        // 60 minutes, which is both the label and the interval checked below.
        settings.timeSeekBar.setProgress(70);
        assertEquals(70, prefs.getInt("change_time", 0));
        assertEquals(settings.getString(R.string.one_hour), settings.timeValue.getText().toString());
        // Clicking both boxes unchecks them and writes both flags false; clicking the lock box
        // again leaves only the lock screen chosen.
        settings.homeScreenCheckBox.performClick();
        settings.lockScreenCheckBox.performClick();
        assertFalse(prefs.getBoolean("home_screen", true) || prefs.getBoolean("lock_screen", true));
        settings.lockScreenCheckBox.performClick();
        settings.okButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // This is written before main receives the result, so the preference is already false when
        // the change is scheduled.
        prefs.edit().putBoolean("is_first_change", false).commit();
        // The two activities were built separately, so the settings result is handed to main by
        // hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Context ctx = AndroidHost.context();
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(ctx));
        // turnUntil returns without failing if the bitmap never appears, so the assertNotNull
        // below is what catches a missed change.
        MyWorkerTest.turnUntil(() -> wm.getBitmap(WallpaperManager.FLAG_LOCK) != null);

        // Only one work item exists under the unique name in this test, so get(0) is that item.
        String id = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("change_wallpaper").get().get(0).getId().toString();
        WorkSpec spec = WorkManagerImpl.getInstance(ctx).getWorkDatabase().workSpecDao().getWorkSpec(id);
        // WorkSpec keeps the interval in milliseconds, hence the conversion of the 60 minutes.
        assertEquals(TimeUnit.MINUTES.toMillis(60), spec.intervalDuration);
        String img = spec.input.getString("img_name");
        assertTrue(main.postsList.stream().anyMatch(post -> post.name.equals(img)));

        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_LOCK));
        // The home screen box was left unchecked, so no system wallpaper may be set.
        assertNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
