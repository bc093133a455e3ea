package com.landalin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** What Android does around the app in the tests: a new process, with WorkManager on a fresh in-memory
 *  database running work inline, the database stand-in empty and offline,
 *  and FileProvider's roots (cached statically) read afresh. */
public final class AndroidHost {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void start() {
        try {
            Field instances = FirebaseDatabase.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context(), config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Lets the main looper and Glide's background loads settle. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }
}
