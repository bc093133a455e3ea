/*
 * Launches the app's launcher activity the way the system would, with Robolectric doing only
 * Android's part. The path takes the application Robolectric made, runs the startup provider, and
 * resolves the launch intent through the package manager. It then builds that activity with the
 * intent and pumps the main looper. Last, it draws the window's decor view into an ARGB bitmap,
 * writes it out as a PNG and prints which application started which activity.
 */
package com.landalin.dogswallpapers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app in its host, Robolectric, doing Android's part and no more, and writes its screen
 *  to target/start.png. Run it with: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Robolectric has created the application the manifest names; the manifest's providers come next
        Application app = RuntimeEnvironment.getApplication();
        // The androidx startup provider runs here, under the authority the manifest gives it.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name. asSubclass throws ClassCastException if it is not
        // an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Fifty rounds of idling with 20 ms sleeps, about one second, let work posted from other
        // threads reach the main looper and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on setup having laid out
        // the decor view.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(app.getClass().getName() + " started " + activity.getClass().getName() + ": target/start.png");
    }
}
