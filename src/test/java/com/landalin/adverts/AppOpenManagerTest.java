/*
 * Checks that the app tries to load an app-open ad every time the app comes to the foreground, not
 * only the first time. The test attaches the process lifecycle to this test's application. It then
 * starts and tears down a SettingsActivity twice, reading the "AppOpenManager" log tag after each
 * start. Each round's log must hold both "onStart" and "No fill.". Clearing the log at the start
 * of each round keeps lines from the first round from passing the second.
 */
package com.landalin.adverts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.ui.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @Test
    public void eachComingToTheForegroundLoadsAnAppOpenAd() {
        Application app = (Application) AndroidHost.context();
        // Runs the androidx startup provider under its authority, as the manifest's provider would
        // run at launch.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // the provider initializes once per JVM: attach the process lifecycle to this test's application too
        new ProcessLifecycleInitializer().create(app);
        // If the process lifecycle were already STARTED, starting the activity would cause no
        // transition, and the test could not see the app come to the foreground.
        assertFalse("an earlier test left an activity started in the process lifecycle",
                ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        for (int i = 0; i < 2; i++) {
            ShadowLog.clear();
            ActivityController<SettingsActivity> activity = Robolectric.buildActivity(SettingsActivity.class).setup();
            AndroidHost.settle();
            // Only message texts are kept, so the check below ignores log levels and order.
            List<String> logged = ShadowLog.getLogsForTag("AppOpenManager").stream().map(log -> log.msg).collect(Collectors.toList());
            assertTrue(logged.toString(), logged.contains("onStart") && logged.contains("No fill."));
            activity.pause().stop().destroy();
            // ProcessLifecycleOwner moves to STOPPED only after a short delay once the last
            // activity stops. Idling the main looper for a second lets that delay pass, so the
            // next round is a fresh foreground.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
