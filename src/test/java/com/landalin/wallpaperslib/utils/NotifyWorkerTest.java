/*
 * Runs NotifyWorker twice through WorkManager under Robolectric and checks that the first run
 * posts nothing, while the second posts a notification under id 1 whose text is the rate_title
 * string and whose tap opens MainActivity.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyWorkerTest {
    private final Context ctx = AndroidHost.context();

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    /**
     * Each call enqueues a fresh one-time request and lets AndroidHost.settle() carry it out, so a
     * second call runs the worker again on whatever the first run left behind.
     */
    private void run() {
        WorkManager.getInstance(ctx).enqueue(OneTimeWorkRequest.from(NotifyWorker.class));
        AndroidHost.settle();
    }

    @Test
    public void silentOnFirstRunThenRemindsToRate() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
        run();
        assertEquals(0, notifications.size());
        run();
        // The reminder is looked up under id 1; if it was posted under another id, getNotification
        // gives null and the next line fails with an exception.
        Notification n = notifications.getNotification(1);
        assertEquals(ctx.getString(R.string.rate_title), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent's shadow gives back the Intent it wraps, so this checks that a tap
        // targets MainActivity by class name.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
