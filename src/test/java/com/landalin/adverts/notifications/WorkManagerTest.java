/*
 * Tests the reminder notifications. WorkManager in this package queues work tagged "not_worker".
 * Running it posts one message from not_messages_array, picked by the index stored under
 * "not_message_index". The helpers are public and static: tagged lists the reminder work,
 * runQueued runs the queued reminder at once instead of waiting out its delay, and posted reads
 * the text of notification 0. oneReminderKept and stoppedAll check what is left queued or
 * cancelled. The service path and the hourly alarm path are tested through NotificationService and
 * MyAlarmManager.
 */
package com.landalin.adverts.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.landalin.AndroidHost;
import com.landalin.adverts.R;
import com.landalin.wallpaperslib.utils.MyWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WorkManagerTest {
    private final Context ctx = AndroidHost.context();
    private final String[] messages = ctx.getResources().getStringArray(R.array.not_messages_array);

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    /**
     * Blocks on the future and returns reminder work in every state, finished and cancelled
     * included.
     */
    public static List<WorkInfo> tagged() throws Exception {
        return androidx.work.WorkManager.getInstance(AndroidHost.context()).getWorkInfosByTag("not_worker").get();
    }

    /** Runs the queued reminder's worker with its input, as WorkManager does once the delay is over. */
    @SuppressWarnings("unchecked")
    public static void runQueued() throws Exception {
        // Takes the first ENQUEUED reminder. get() throws NoSuchElementException when none is
        // queued.
        WorkInfo queued = tagged().stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).findFirst().get();
        // WorkInfo does not expose the worker class or its input, so the stored WorkSpec is read
        // for both.
        WorkSpec spec = WorkManagerImpl.getInstance(AndroidHost.context()).getWorkDatabase().workSpecDao().getWorkSpec(queued.getId().toString());
        // Enqueues a one-time request with no delay for the same worker class and input. The
        // original request is left untouched.
        androidx.work.WorkManager.getInstance(AndroidHost.context()).enqueue(new OneTimeWorkRequest.Builder(
                (Class<? extends ListenableWorker>) Class.forName(spec.workerClassName)).setInputData(spec.input).build());
        AndroidHost.settle();
    }

    public static String posted() {
        // Looks up the notification by id 0. The EXTRA_TEXT lookup fails if nothing was posted
        // under that id.
        Notification n = shadowOf((NotificationManager) AndroidHost.context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    public static void setIndex(int index) {
        // Mode 0 is MODE_PRIVATE. commit writes at once, so the worker that runs next reads the
        // new index.
        AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", 0).edit().putInt("not_message_index", index).commit();
    }

    /** Queues MainActivity's auto change, a work of another tag than the reminders'. */
    public static void queueAutoChange() {
        // Its one-day initial delay keeps this work ENQUEUED for the whole test. REPLACE lets it
        // be queued again under the same unique name.
        androidx.work.WorkManager.getInstance(AndroidHost.context()).enqueueUniquePeriodicWork("change_wallpaper", ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(MyWorker.class, 1, TimeUnit.DAYS).setInitialDelay(1, TimeUnit.DAYS).build());
    }

    /** After a reminder's run exactly one reminder stays queued for the next day, and the auto change stays queued too. */
    public static void oneReminderKept() throws Exception {
        // Only reminder work is counted, since tagged filters on "not_worker". The auto change is
        // checked separately by its unique name.
        assertEquals(1, tagged().stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count());
        assertEquals(WorkInfo.State.ENQUEUED, androidx.work.WorkManager.getInstance(AndroidHost.context()).getWorkInfosForUniqueWork("change_wallpaper").get().get(0).getState());
    }

    public static void stoppedAll() throws Exception {
        assertTrue(tagged().stream().allMatch(w -> w.getState() == WorkInfo.State.CANCELLED));
    }

    /**
     * Runs set, checks that the next alarm repeats every hour, then runs cancel and expects no
     * alarms left.
     */
    public static void alarmSetHourlyThenCancelled(Activity activity, Runnable set, Runnable cancel) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        set.run();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().interval);
        // Android keeps a copy of the intent at getBroadcast; Robolectric keeps the one the code then gives data
        shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().setData(null);
        cancel.run();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    public static Activity activity() {
        // A plain AppCompatActivity taken through create, start and resume.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void periodicReminderPostsAMessageUntilStopped() throws Exception {
        WorkManager.initPeriodicWorker(activity());
        assertEquals(1, tagged().size());
        // The auto change is queued before the reminder runs, so oneReminderKept can confirm that
        // the run leaves work under the other tag queued.
        queueAutoChange();
        runQueued();
        assertEquals(messages[0], posted());
        oneReminderKept();
        WorkManager.stopAllWorkers(ctx);
        stoppedAll();
    }

    @Test
    public void reminderPostsTheMessagesInTurn() throws Exception {
        // With the index on the last message, the first run posts messages[length - 1] and the
        // second wraps round to messages[0].
        setIndex(messages.length - 1);
        WorkManager.initOneTimeWorker(ctx);
        runQueued();
        assertEquals(messages[messages.length - 1], posted());
        runQueued();
        assertEquals(messages[0], posted());
    }

    @Test
    public void servicePostsTheNextMessage() {
        setIndex(1);
        // Calls onHandleIntent directly with a null intent. Index 1 makes it post messages[1].
        Robolectric.buildService(NotificationService.class).create().get().onHandleIntent(null);
        assertEquals(messages[1], posted());
    }

    @Test
    public void alarmRepeatsHourlyUntilCancelled() {
        Activity a = activity();
        alarmSetHourlyThenCancelled(a, () -> MyAlarmManager.initAlarm(a, NotificationService.class), () -> MyAlarmManager.cancelAlarm(a, NotificationService.class));
    }
}
