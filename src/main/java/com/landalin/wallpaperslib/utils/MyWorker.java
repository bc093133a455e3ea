/*
 * Runs as a WorkManager job that loads a named image from the app's assets with Glide, scales it
 * to the screen and sets it as the device wallpaper. doWork reads the screen size and image name
 * from the input data and the home/lock choices from shared preferences. It starts the
 * asynchronous load through reloadPhoto, then blocks on a one-shot latch until Glide's callback
 * either sets the wallpaper through setWall or reports failure. The first run only clears the
 * is_first_change flag, so the wallpaper changes from the second run on. The preferences file is
 * the same one NotifyWorker reads.
 */
package com.landalin.wallpaperslib.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landalin.wallpaperslib.R;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class MyWorker extends Worker {

    Bitmap photo;
    int screen_width;
    int screen_height;
    boolean isFirstTime;
    boolean isHomeScreen;
    boolean isLockScreen;
    int wallType;
    /**
     * onLoadFailed and onResourceReady both count this down, so the wait in doWork ends on success
     * and on failure alike. Being final and never reset, it serves a single doWork call.
     */
    final CountDownLatch loaded = new CountDownLatch(1);

    static final String TAG = "working";
    public MyWorker(Context context, WorkerParameters params){

        super(context, params);
    }

    /**
     * Values set here are replaced at the start of doWork, which reads them from the input data.
     */
    public void setScreenSSize(int screen_width, int screen_height)
    {
        this.screen_width = screen_width;
        this.screen_height = screen_height;
    }


    @Override
    public ListenableWorker.Result doWork() {


        Context ctx = getApplicationContext();
        Log.d(TAG, "doWork: start" );

        // The defaults of 800 by 480 apply when the enqueuing code leaves these keys out.
        screen_width = getInputData().getInt("screen_width",800);
        screen_height = getInputData().getInt("screen_height",480);
        String imgName = getInputData().getString("img_name");

        SharedPreferences prefs = ctx.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);

        isFirstTime = prefs.getBoolean("is_first_change",true);
        isHomeScreen = prefs.getBoolean("home_screen",true);
        isLockScreen = prefs.getBoolean("lock_screen",true);

        // The combined value is later passed as the which-flags to setBitmap on API 24 and up,
        // choosing the home screen, the lock screen or both.
        wallType = Utils.getWallpaperType(isHomeScreen,isLockScreen);

        Log.d("is_first_time", Boolean.toString(isFirstTime));
        // The wallpaper is only changed on runs after the first one; the work waits until its load ends
        if(!isFirstTime) {
            reloadPhoto(ctx, imgName, screen_width, screen_height);
            try {
                // Glide delivers the bitmap in a later callback. Returning without waiting would
                // report success before the wallpaper is set.
                loaded.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting asks WorkManager to run the job again later, and the
                // first-run flag is left unchanged.
                return Result.retry();
            }
        }

        isFirstTime = false;
        // commit writes synchronously, so the flag is stored before success is reported.
        prefs.edit().putBoolean("is_first_change", isFirstTime).commit();

        return Result.success();
    }

    public void reloadPhoto(Context ctx, String imgName, int screen_width, int screen_height) {
        Uri uri = Uri.parse("file:///android_asset/my_images/" + imgName);
        // override with fitCenter decodes the image to fit within the screen box while keeping its
        // aspect ratio. Skipping both caches makes each run decode the asset afresh.
        Glide.with(ctx)
                .asBitmap()
                .load(uri)
                .override(screen_width,screen_height)
                .fitCenter()
                .error(R.drawable.imagenotfound)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        loaded.countDown();
                    }
                    @Override
                    public void onResourceReady( Bitmap resource,Transition<? super Bitmap> transition) {

                        // Scaling and setting both finish before countDown, so when doWork
                        // resumes, the wallpaper attempt is already over.
                        photo = scaleToActualAspectRatio(resource, screen_width, screen_height);
                        setWall(photo, screen_width, screen_height);
                        loaded.countDown();
                    }
                });
    }

    /**
     * On API 24 and up, the four-argument setBitmap applies the bitmap only to the screens in
     * wallType, with no crop hint and no backup. Older versions use the single-argument form. An
     * IOException is only logged, so doWork still reports success.
     */
    public  void setWall(Bitmap bmp, int screen_width, int screen_height) {

        WallpaperManager wm;
        wm = WallpaperManager.getInstance(this.getApplicationContext());
        wm.setWallpaperOffsetSteps(1, 1);
        wm.suggestDesiredDimensions(screen_width, screen_height);
        Log.e("OUTSIDE", "IS SET");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                wm.setBitmap(bmp, null, false, wallType);
            else
                wm.setBitmap(bmp);
            Log.e("TRY_BLOCK ", "IS SET");
        } catch (IOException e) {
            Log.e("CATCH_BLOCK: ", e.getMessage());
        }
    }

    /**
     * An image wider than the screen is scaled to screen height with its ratio kept: 1600x1200 on
     * an 800x480 screen gives 480*1600/1200 = 640, so 640x480. Otherwise an image taller than the
     * screen is scaled to screen height with its width capped at the screen width: 600x960 gives
     * 600*480/960 = 300, so 300x480. Any other image is returned unchanged, and integer division
     * drops fractions.
     */
    private Bitmap scaleToActualAspectRatio(Bitmap bitmap, int SCREEN_WIDTH, int SCREEN_HEIGHT) {

        if (bitmap == null)
            return bitmap;

        int height = bitmap.getHeight(), width = bitmap.getWidth();
        boolean fitsScreenWidth = true;

        if (width > SCREEN_WIDTH) {
            fitsScreenWidth = false;

            int pickedHeight = SCREEN_HEIGHT;
            int pickedWidth = (pickedHeight * width) / height;
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, pickedWidth, pickedHeight, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fitsScreenWidth) {
            if (height > SCREEN_HEIGHT) {

                int screenWidth = SCREEN_WIDTH;
                int pickedHeight = SCREEN_HEIGHT;
                int pickedWidth = (width * pickedHeight) / height;
                try {

                    if (pickedWidth > screenWidth)
                        pickedWidth = screenWidth;

                    bitmap = Bitmap.createScaledBitmap(bitmap, pickedWidth, pickedHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }
}
