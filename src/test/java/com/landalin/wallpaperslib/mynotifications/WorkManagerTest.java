/*
 * Checks the notification scheduling entry points against helpers shared with another
 * WorkManagerTest. These cover a one-time reminder that cycles through its messages, a periodic
 * reminder, the notification service and an hourly alarm. Each test starts the host in setUp and
 * then reads the posted notification text after the queued work runs.
 */
package com.landalin.wallpaperslib.mynotifications;

import static com.landalin.adverts.notifications.WorkManagerTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.landalin.AndroidHost;
import com.landalin.adverts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkManagerTest {
    private final Context ctx = AndroidHost.context();

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @Test
    public void reminderPostsItsMessagesInTurnUntilStopped() throws Exception {
        // Starting from index 1 means the first message posted is the second one in the array.
        setIndex(1);
        WorkManager.initOneTimeWorker(ctx, new String[]{"first", "second"});
        runQueued();
        assertEquals("second", posted());
        runQueued();
        // The next run wraps to the start of the array.
        assertEquals("first", posted());
        WorkManager.stopAllWorkers(ctx);
        stoppedAll();
    }

    @Test
    public void periodicReminderPostsItsMessage() throws Exception {
        WorkManager.initPeriodicWorker(activity());
        // Exactly one periodic work request is expected to be tagged after init.
        assertEquals(1, tagged().size());
        queueAutoChange();
        runQueued();
        // The periodic worker posts this fixed message, not one from an array.
        assertEquals("Викторина ждет тебя, ты близок к победе!", posted());
        oneReminderKept();
    }

    @Test
    public void servicePostsTheNextMessage() {
        // onHandleIntent is called directly with a null intent; the service must post without
        // reading one.
        Robolectric.buildService(NotificationService.class).create().get().onHandleIntent(null);
        // The first entry of not_messages_array is expected as the first message posted.
        assertEquals(ctx.getResources().getStringArray(R.array.not_messages_array)[0], posted());
    }

    @Test
    public void alarmRepeatsHourlyUntilCancelled() {
        Activity a = activity();
        // The same helper checks both scheduling and cancelling, given the init and cancel calls
        // as lambdas.
        alarmSetHourlyThenCancelled(a, () -> MyAlarmManager.initAlarm(a, NotificationService.class), () -> MyAlarmManager.cancelAlarm(a, NotificationService.class));
    }
}
