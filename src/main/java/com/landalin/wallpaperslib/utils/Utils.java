/*
 * Collects static helpers for a wallpaper app: screen size queries, bitmap composition (centering,
 * rotating, grid merging, shadow and border), JPEG export to app-specific external folders, and
 * hand-off of images to the share sheet, to another app through ACTION_ATTACH_DATA, or to
 * WallpaperManager. setBitmap loads an asset image with Glide and routes it by the SHARE_IMG code
 * either to sharePhoto or to a dialog. sharePhoto and setAsWallpaper both write the same img.jpg
 * through saveBitmapToFile and expose it through a FileProvider URI, so each call overwrites the
 * previous export. setAsWall scales and center-crops a bitmap to the size from getScreenWidth and
 * getScreenHeight, then applies it with flags such as those from getWallpaperType.
 */
package com.landalin.wallpaperslib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.landalin.utilities.Graphics;
import com.landalin.wallpaperslib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Destination codes for setBitmap: only SHARE_IMG is tested, so SET_WALL and any other value
     * take the wallpaper-dialog path.
     */
    public static final int SHARE_IMG = 100;
    public static final int SET_WALL = 101;

    /**
     * Returns the entry names under path in the app's assets, or null when listing throws
     * IOException, so callers must check for null.
     */
    public static String[] listAssetFiles(Context ctx, String path){
        String[] fileList = null;
        try {
            fileList = ctx.getAssets().list(path);
        } catch (IOException e) { e.printStackTrace(); }
        return fileList;
    }

    @SuppressLint("ObsoleteSdkInt") // Screen width: API 30 and above uses WindowMetrics
    public static int getScreenWidth(Activity activity){
        // On API 30 and up the width is the window bounds minus the left and right system-bar
        // insets, counted even while the bars are hidden; bounds 2340 wide with a 126 px bar on
        // the right give 2214. Older versions fall back to the display's widthPixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();

            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());

            return metrics.getBounds().width()
                    - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    @SuppressLint("ObsoleteSdkInt") // Screen height: API 30 and above uses WindowMetrics
    public static int getScreenHeight(Activity activity){
        // Same approach as getScreenWidth on the vertical axis: bounds 2400 high with an 80 px top
        // bar and a 48 px bottom bar give 2272.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();

            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());

            return metrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
    }

    /* method called, when open AppDetails on GooglePlay */
    public static void openAppInGooglePlay(Activity activity, String appName){
        // setPackage restricts the intent to the Play Store app; if no activity can handle it,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }

    /* method convert ImageView to Bitmap */
    public static Bitmap getImageBitmap(ImageView iv) {
        // Measuring with UNSPECIFIED specs and laying out at the origin makes the capture use the
        // view's own desired size rather than its on-screen bounds. The cache is copied with
        // createBitmap before it is disabled, because disabling the drawing cache discards it.
        iv.setDrawingCacheEnabled(true);
        iv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        iv.layout(0, 0, iv.getMeasuredWidth(), iv.getMeasuredHeight());
        iv.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(iv.getDrawingCache());
        iv.setDrawingCacheEnabled(false);
        return b;
    }

    /* method convert view to bitmap */
    public static Bitmap getBmpFromView (ImageView view) {
        // Unlike getImageBitmap, no measure or layout is forced, so the view must already be laid
        // out with a non-zero size for the cache to hold its pixels.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return b;

    }

    /* Conversion file imgName from folder [assets] to Bitmap; shares it when dst is SHARE_IMG,
    otherwise shows the set-wallpaper dialog */
    public static void setBitmap(final AppCompatActivity act, String imgName, final int dst) {

        // A one-element array lets the anonymous callback store the copy, since a captured local
        // variable must be effectively final.
        final Bitmap bmp[] = new Bitmap[1];
        Uri uri = Uri.parse("file:///android_asset/my_images/" + imgName);
        // The load is asynchronous: setBitmap returns at once, and the share or dialog happens
        // later in onResourceReady.
        Glide.with(act).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The share path receives Glide's own resource while the dialog receives the copy;
                // below API 24 a non-share request does nothing.
                bmp[0] = Bitmap.createBitmap(resource);
                if(dst == SHARE_IMG) sharePhoto(act, resource);
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Dialogs.setWallsDialog(act, bmp[0]);
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /* Overlay one bitmap on top of another.
    The front bitmap is drawn centered on the back bitmap */
    public static Bitmap concatBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        // The result always has the back bitmap's size and the front is offset by half the size
        // difference, so a 1000x800 back and a 200x100 front put the front at (400, 350). A front
        // larger than the back gets negative offsets and is clipped on every side.
        Bitmap bmOverlay = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint p = new Paint();
        // draw background bitmap
        canvas.drawBitmap(backBitmap, 0, 0, p);

        int x = (backBitmap.getWidth() / 2);
        int y = (backBitmap.getHeight() / 2);

        canvas.drawBitmap(frontBitmap, x - (frontBitmap.getWidth() / 2),y - (frontBitmap.getHeight() / 2), p);

        Log.e("backBitmap.getWidth= ", Integer.toString(backBitmap.getWidth()));

        return bmOverlay;
    }

    /* Overlay one bitmap on top of another.
    The size of 2 bitmaps can be any
    The frontBitmap is drawn at (x, y), rotated by angle around its own center */
    public static Bitmap concatBitmap(Bitmap backBitmap, Bitmap frontBitmap, int x, int y, float angle) {

        Log.e("frontBitmap.getWidth= ", Integer.toString(frontBitmap.getWidth()) + ", " + Integer.toString(backBitmap.getWidth()));

        // The output keeps the back bitmap's size, and any part of the rotated front that falls
        // outside it is clipped.
        Bitmap bmOverlay = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint p = new Paint();
        // draw background bitmap
        canvas.drawBitmap(backBitmap, 0, 0, p);

        int x1 = (backBitmap.getWidth() / 2);
        int y1 = (backBitmap.getHeight() / 2);

        // The rotation is set after the back is drawn and before the front, so only the front
        // turns. The pivot is the front's centre at its target spot: x=50, y=20 with a 100x60
        // front pivots at (100, 50).
        canvas.rotate(angle, x + (frontBitmap.getWidth() / 2), y + (frontBitmap.getHeight() / 2));
        canvas.drawBitmap(frontBitmap, x, y, p);

        Log.e("frontBitmap.getWidth= ", Integer.toString(frontBitmap.getWidth()) + ", " + Integer.toString(frontBitmap.getHeight()));

        return bmOverlay;
    }

    /* method merge bitmaps */
    public static Bitmap mergeBitmap(List<Bitmap> orderImagesList) {
        // Tiles bitmaps in two columns, each cell sized from the first bitmap: index i goes to
        // column i % 2 and row i / 2, so i = 3 lands at (width, height). The canvas is one cell
        // for one bitmap, 2x1 cells for two, and 2x2 for more, so entries past the fourth are
        // drawn below the canvas and do not appear. A null or empty list logs and returns null.
        Bitmap combineImages = null;
        if (orderImagesList != null && orderImagesList.size() > 0) {
            if (orderImagesList.size() == 2) {
                combineImages = Bitmap.createBitmap(orderImagesList.get(0).getWidth() * 2,
                        orderImagesList.get(0).getHeight(), Bitmap.Config.ARGB_8888);
            } else if (orderImagesList.size() > 2) {
                combineImages = Bitmap.createBitmap(orderImagesList.get(0).getWidth() * 2,
                        orderImagesList.get(0).getHeight() * 2, Bitmap.Config.ARGB_8888);
            } else {
                combineImages = Bitmap.createBitmap(orderImagesList.get(0).getWidth(),
                        orderImagesList.get(0).getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(combineImages);
            Paint paint = new Paint();
            for (int i = 0; i < orderImagesList.size(); i ++)
                canvas.drawBitmap(orderImagesList.get(i),
                        orderImagesList.get(i).getWidth() * (i % 2),
                        orderImagesList.get(i).getHeight() * (i / 2),paint);
        } else { Log.e("MergeError", "Couldn't merge bitmaps"); }
        return combineImages;
    }

    /*
     * This method save bitmap into jpg file
     * with name "img.jpg" in folder "getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS"
     */
    private static File saveBitmapToFile(Context ctx, Bitmap bitmap) {
        // Writes to the same img.jpg in the app's external Downloads folder on every call,
        // replacing the previous export, at JPEG quality 100. Returns the file, or null when
        // opening or writing the stream throws.
        FileOutputStream fileOutputStream = null;
        if (bitmap == null) Log.e("bitmap is ", "NULL");
        String name = "/img.jpg";
        String p = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        File file = new File(p + name);
        try {
            fileOutputStream = new FileOutputStream(file);
            Log.e("imagePath=", file.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file;
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        return null;
    }

    /*
     * This method save bitmap into jpg file
     * in folder "getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS"
     * in file with name p_Name
     */
    public static File saveImgToFile(Context ctx, Bitmap bitmap, String p_Name) {
        // Same flow as saveBitmapToFile, but into the external Documents folder under the caller's
        // name, overwriting any file already there; the content is JPEG whatever extension p_Name
        // carries.
        FileOutputStream fileOutputStream = null;
        if (bitmap == null) Log.e("bitmap is ", "NULL");
        String p = ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator;
        File file = new File(p + File.separator  + p_Name);
        try {
            fileOutputStream = new FileOutputStream(file);
            Log.e("imagePath=", file.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file;
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Exports through saveBitmapToFile, so a later share or setAsWallpaper overwrites the same
     * file; if the export fails only a toast is shown.
     */
    public static void sharePhoto(Activity act, Bitmap bitmap) {
        if (bitmap == null) Log.e("PHOTO is ", "NULL");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        File bmpFile = saveBitmapToFile(act, bitmap);
        if (bmpFile == null) {
            Toast.makeText(act, "Exception generated", Toast.LENGTH_SHORT).show();
            return;
        }

        // The authority comes from the file_provider string resource and must match a FileProvider
        // declared for the app, whose paths must cover the export folder; otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uriFile = FileProvider.getUriForFile(act, act.getString(
                R.string.file_provider), bmpFile);

        // The grant flags let the receiving app open the content URI, which it could not read
        // without them.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        sharingIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
        // The text is the share_message resource, a newline, then a Play Store link built from the
        // pack_name resource.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, act.getString(
                R.string.share_message) + "\n" +
                "https://play.google.com/store/apps/details?id=" + act.getString(
                R.string.pack_name));
        act.startActivity(Intent.createChooser(sharingIntent, "Share to"));
    }

    /*
     * method called, when click "Set Wall"
     */
    public static void setAsWallpaper(Activity act, Bitmap bitmap) {
        // ACTION_ATTACH_DATA lets the user pick which installed app receives the exported image.
        // Only ActivityNotFoundException is caught, and it becomes a toast.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_ATTACH_DATA);
            File bmpFile = saveBitmapToFile(act, bitmap);
            if (bmpFile == null) {
                Toast.makeText(act, "Exception generated", Toast.LENGTH_SHORT).show();
                return;
            }

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen activity as its own entry in the
            // recent-tasks list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            Uri uriFile = FileProvider.getUriForFile(act, act.getString(R.string.file_provider), bmpFile);

            // For the exported img.jpg the extension is jpg, so the type passed is image/jpeg.
            intent.setDataAndType(uriFile, Utils.getMimeType(bmpFile.getAbsolutePath()));
            act.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(act, "Exception generated", Toast.LENGTH_SHORT).show();
        }
    }

    /* returns false when the wallpaper could not be set */
    public static boolean setWall(Activity act, Bitmap bitmap) {
        // Applies the bitmap unscaled as the system wallpaper; returns false only when setBitmap
        // throws IOException.
        WallpaperManager wallpaperManager = null;
        wallpaperManager = WallpaperManager.getInstance(act);
        try {
            wallpaperManager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Works only on API 24 and up: it delegates to setAsWall and, on success, shows a snackbar
     * with the launcher icon and str on the window's root view. On older versions it does nothing.
     */
    public static void setWall(Activity act, Bitmap bmp, String str, int flag) {
        View rl = act.getWindow().getDecorView().getRootView();
        // the message is shown once the wallpaper is set
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (setAsWall(act, bmp, flag))
                showSnackBar(act, rl, R.mipmap.ic_launcher, str);
        }
    }

    /* set Bitmap on anroid as wallpapers */
    public static boolean setAsWall(Activity act, Bitmap bmp, int flag) {
        // Returns true when WallpaperManager accepts the image and false when it throws
        // IOException; flag is used only on API 24 and up.
        WallpaperManager wallpaperManager = null;
        wallpaperManager = WallpaperManager.getInstance(act);

        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // get size screen pixel
        int x = Utils.getScreenWidth(act);
        int y = Utils.getScreenHeight(act);

        // Scale the bitmap to the screen height
        Bitmap bmpFull = Graphics.heightScaledBitmap(bmp, y);
        Log.e("BMP.WIDTH= ", Integer.toString(bmpFull.getWidth()));

        // Horizontal offset that centers the crop; the crop x can't be < 0
        int x1 = Math.max((bmpFull.getWidth() - x)/2, 0);

        Log.e("Math.max(x, 0)= ", Integer.toString(x1));
        Log.e("BMP.width= ", Integer.toString(bmpFull.getWidth()));
        Log.e("full.Width= ", Integer.toString(x));

        // Crop to the screen size only when the bitmap is wide enough
        Bitmap bmpCr  = Bitmap.createBitmap(bmpFull);
        // The crop keeps columns x1 to x1 + x - 1 and rows 0 to y - 1, so 1560 and 1080 keep
        // columns 240 to 1319. A bitmap narrower than the screen keeps the uncropped copy.
        // createBitmap throws IllegalArgumentException if the scaled bitmap is shorter than y.
        if((bmpFull.getWidth() >= (x + x1))) {
            bmpCr = Bitmap.createBitmap(bmpFull, x1, 0, x, y);
        }

        // Request horizontal and vertical wallpaper sizes
        wallpaperManager.suggestDesiredDimensions(x, y);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24+ this form passes no crop hint, allows backup and applies to the
                // screens in flag, such as FLAG_SYSTEM | FLAG_LOCK for both; older versions set
                // only the system wallpaper.
                wallpaperManager.setBitmap(bmpCr, null, true, flag);
            } else wallpaperManager.setBitmap(bmpCr);
        } catch (IOException e) {
            Log.e("CATCH_BLOCK: ", e.getMessage());
            return false;
        }
        return true;
    }

    /* method return MimeType, example return "video/mp4" if file name ends with ".mp4" */
    private static String getMimeType(String url) {
        // The extension is taken from the path's last segment, and the result is null when
        // MimeTypeMap has no type for it.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if(extension != null){
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getMimeTypeFromExtension(extension);
        }
        return null;
    }

    /* Method determines language applications to open "Set wallpaper" and "Share" as Russian language */
    public static boolean isRussian() {
        // True when the default locale's language code is ru, be, uk or kk. The locale is read on
        // every call, so a change at runtime is seen.
        return (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) ||
                (Locale.getDefault().getLanguage().equalsIgnoreCase("be")) ||
                (Locale.getDefault().getLanguage().equalsIgnoreCase("uk")) ||
                (Locale.getDefault().getLanguage().equalsIgnoreCase("kk"));
    }

    /* method create Bitmap with bm and related shadow */
    public static  Bitmap getBitmapWithShadow(final Bitmap bm, int color, int size, float dx, float dy) {

        // A blur size of 0 returns the input instance itself rather than a copy, so recycling the
        // result also recycles the input.
        if(size == 0) return bm;

        // Extract the alpha from the source bitmap
        Bitmap bmAlpha = Bitmap.createBitmap(bm.getWidth() + (int)dx, bm.getHeight() + (int)dy, Bitmap.Config.ALPHA_8);

        // bmAlpha grew by the truncated offsets: a 100x100 bitmap with dx = dy = 10 gives 110x110.
        // A fractional dx such as 4.5 adds only 4 px, so the fitted image shrinks slightly.
        Matrix ma1 = new Matrix();
        // ma1 fits the source into the area left after reserving the offset, centred and keeping
        // its aspect ratio; ma2 is the same mapping shifted by (dx, dy), where the shadow sits.
        ma1.setRectToRect(new RectF(0,0,bm.getWidth(), bm.getHeight()), new RectF(0,0,bmAlpha.getWidth() - dx, bmAlpha.getHeight() - dy), Matrix.ScaleToFit.CENTER);
        Matrix ma2 = new Matrix(ma1);
        ma2.postTranslate(dx, dy);

        Canvas c = new Canvas(bmAlpha);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawBitmap(bm, ma1, p);
        // SRC_OUT keeps the shifted copy only where the first drawing left no alpha, so the mask
        // becomes just the part of the shadow that sticks out from behind the image.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        c.drawBitmap(bm, ma2, p);

        // Create a new bitmap and draw the blurred
        BlurMaskFilter bf = new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL);
        // The reset drops the SRC_OUT mode. The paint then blurs the mask edge over size pixels
        // and tints it with color, since an ALPHA_8 bitmap drawn with a paint takes the paint's
        // colour.
        p.reset();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setMaskFilter(bf);
        p.setFilterBitmap(true);
        Bitmap bmResult = Bitmap.createBitmap(bmAlpha.getWidth(), bmAlpha.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(bmResult);
        c2.drawBitmap(bmAlpha, 0, 0, p);
        // The original is drawn over the shadow with the same ma1 mapping, so both stay aligned.
        c2.drawBitmap(bm, ma1, null);
        // bmAlpha is only a scratch mask, so its pixel memory is released before returning.
        bmAlpha.recycle();
        return bmResult;
    }

    /**
     * The output is larger by borderSize on every side: 100x50 with a 5 px border becomes 110x60
     * with the image at (5, 5). The whole canvas is filled with borderColor first, and the image
     * covers the centre.
     */
    public static Bitmap getBitmapWhithBorder(Bitmap bmp, int borderSize, int borderColor) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(
                bmp.getWidth() + (borderSize * 2),
                bmp.getHeight() + (borderSize * 2),
                bmp.getConfig());

        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(borderColor);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /* This method show snackbar with style
    override colors and icon iconId */
    public static void showSnackBar(Context ctx, View rl, int iconId, String toastStr){
        // Uses the Material snackbar_text id to restyle the built-in label: white background,
        // black vertically centred text, and iconId drawn to its left with padding from the
        // snackbar_icon_padding dimension.
        Snackbar snackbar = Snackbar.make(rl, toastStr, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.WHITE);
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.BLACK);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        textView.setCompoundDrawablePadding(ctx.getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
        snackbar.show();
    }

    /**
     * Maps val to minutes in bands of 30: below 30 gives 15, below 60 gives 30, below 90 gives 60,
     * 90 to 119 keeps the initial 180 through the empty branch, below 150 gives 360, below 180
     * gives 720, and 180 or more gives 1440. Negative values fall in the first band.
     */
    public static final int getTime(int val){
        int minute = 3 * 60;
        if(val < 30) minute = 15;
        else if(val < 60) minute = 30;
        else if(val < 90) minute = 60;
        else if(val < 120);
        else if(val < 150) minute = 6 * 60;
        else if(val < 180) minute = 12 * 60;
        else minute = 24 * 60;

        return minute;
    }

    /**
     * h selects FLAG_SYSTEM and l selects FLAG_LOCK, and both true combines them. When h is false
     * the lock flag is returned, even if l is also false.
     */
    public static final int getWallpaperType(boolean h, boolean l){
        if(h && l) return WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM;
        if(h && !l) return WallpaperManager.FLAG_SYSTEM;
        return WallpaperManager.FLAG_LOCK;
    }
}
