/*
 * Builds the app's modal dialogs as static helpers that each take the hosting Activity and show at
 * once. The plain text dialogs wrap the activity in the AlertDialog style through
 * ContextThemeWrapper and use stock builder buttons. The custom ones inflate a layout, give the
 * window a transparent background and the RemoveDialogAnimation style, show it, then wire
 * listeners onto views found in the inflated layout. Button handlers pass work on to permission
 * requests, system settings or Wi-Fi screens, the store page, or WallPrepDialog and Utils for
 * applying a wallpaper bitmap. No state is kept between calls.
 */
package com.landalin.wallpaperslib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.dialogs.WallPrepDialog;
import com.landalin.wallpaperslib.view.AnimatedButton;

public class Dialogs {

    /**
     * Has only a positive button, so the storage permission request starts only when the user taps
     * it; backing out of the dialog requests nothing.
     */
    public static void storagePermissionDialog(final Activity activity) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity,
                R.style.AlertDialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                themedContext);
        alertDialogBuilder.setTitle(activity.getString(R.string.dialog_permissions_title));

        // set dialog message
        alertDialogBuilder
                .setMessage(activity.getString(R.string.dialog_storage_permission_message))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new MPermission(activity).permissionForStorage();
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.show();
    }

    public static void toSettingsDialog(final Activity activity) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity,
                R.style.AlertDialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                themedContext);
        alertDialogBuilder.setTitle(activity.getString(R.string.dialog_settings_title));

        // set dialog message
        alertDialogBuilder
                .setMessage(activity.getString(R.string.dialog_settings_message))
                .setPositiveButton("Ok", (dialog, id) -> {

                    // Opens this app's system details page, where permissions can be granted by
                    // hand; the package: URI built from the package_name string picks which app is
                    // shown.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getString(R.string.package_name)));
                    // These flags keep the settings screen out of the back stack and the recents
                    // list; its result comes back to the activity under request code 1.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivityForResult(intent, 1);
                    dialog.dismiss();
                });

        // Declining shows the no_permissions text as a long toast and requests nothing further.
        alertDialogBuilder.setNegativeButton("Cancel", (dialog, id) -> {
            Toast.makeText(activity,
                    activity.getString(R.string.no_permissions),
                    Toast.LENGTH_LONG).show();
            dialog.dismiss();
        });

        alertDialogBuilder.show();
    }

    /**
     * Its only button sends the Wi-Fi picker action by its raw string; the dialog stays
     * cancelable, so back closes it without launching anything.
     */
    public static void internetDialog(final Activity activity) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity,
                R.style.AlertDialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                themedContext);
        alertDialogBuilder.setTitle(activity.getString(R.string.dialog_internet_title));

        // set dialog message
        alertDialogBuilder
                .setMessage(activity.getString(R.string.dialog_internet_message))
                .setPositiveButton("Ok", (dialog, id) ->
                        activity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK")));

        alertDialogBuilder.show();
    }

    /**
     * Generic one-button message dialog; title and message are shown exactly as passed.
     */
    public static void infoDialog(final Activity activity, String title, String message) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity,
                R.style.AlertDialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                themedContext);
        alertDialogBuilder.setTitle(title);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Rating dialog: the OK button stays inert until at least one star is chosen, then records the
     * rated flag and closes both the dialog and the calling activity.
     */
    public static void newRateDialog(final Activity activity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialog);
        // Inflated with a null parent because the dialog attaches the view itself through setView.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        final Dialog alertDialog = dialogBuilder.create();
        // getWindow is read after create, when the dialog's window exists; the transparent
        // drawable replaces the default dialog background so only the inflated layout forms the
        // visible surface.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;

        alertDialog.show();

        TextView titleView = (TextView) dialogView.findViewById(R.id.titleTextView);
        titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/CrashCTT.ttf"));

        final RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        // Five stars, reset to zero so the OK handler's zero check blocks a tap before the user
        // picks a rating; the animated overload is used only from API 24, where it exists.
        ratingBar.setNumStars(5);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ratingBar.setProgress(0, true);
        }else {
            ratingBar.setProgress(0);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {

            }
        });

        Button okButton = (Button) dialogView.findViewById(R.id.okButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating returns early and leaves the dialog open.
                if(ratingBar.getRating() == 0) return;

                // Marks the user as having rated in the named preferences file; apply queues the
                // write in the background.
                activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                        .putBoolean("rated", true).apply();

                // Ratings below 4 just close; 4 and 5 first open the store listing for the
                // pack_name string. Either way the activity then finishes.
                if (ratingBar.getRating() < 4) {
                    // Dismiss dialog
                    alertDialog.dismiss();
                } else {
                    Utils.openAppInGooglePlay(activity, activity.getString(R.string.pack_name));
                    alertDialog.dismiss();
                }
                activity.finish();
            }
        });

    }

    /**
     * Same flow as newRateDialog without the custom title font, but it saves the flag with commit,
     * which writes synchronously on the calling thread, and opens the store page for the
     * package_name string rather than pack_name.
     */
    public static void permisDialog(final Activity activity) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialog);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        final Dialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;

        alertDialog.show();

        final RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ratingBar.setProgress(0, true);
        }else {
            ratingBar.setProgress(0);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {

            }
        });

        Button okButton = (Button) dialogView.findViewById(R.id.okButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ratingBar.getRating() == 0) return;

                activity.getSharedPreferences
                        ("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                        .putBoolean("rated", true).commit();

                if (ratingBar.getRating() < 4) {
                    // Dismiss dialog
                    alertDialog.dismiss();
                } else {
                    Utils.openAppInGooglePlay(activity, activity.getString(R.string.package_name));
                    alertDialog.dismiss();
                }
                activity.finish();
            }
        });
    }

    /**
     * Offers four ways to apply bmp; the same bitmap object is captured by each handler and used
     * only when a button is tapped, after this method has returned.
     */
    public static void setWallsDialog(final AppCompatActivity activity, final Bitmap bmp) {
        // Both fonts are loaded from asset paths in Constants on every call.
        Typeface menuFont = Typeface.createFromAsset(activity.getAssets(), Constants.MENU_FONT);

        Typeface titleFont = Typeface.createFromAsset(activity.getAssets(), Constants.TITLE_FONT);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,
                R.style.RemoveDialog);

        View dialogView = activity.getLayoutInflater().inflate(
                R.layout.set_wallpapers_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        final Dialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;

        alertDialog.show();

        TextView titleView = (TextView)dialogView.findViewById(R.id.titleView);
        titleView.setTypeface(titleFont);
        titleView.setText(activity.getString(R.string.set_wall_dialog_title));

        // Each target button is made visible and clickable here rather than relying on the
        // layout's defaults.
        AnimatedButton button1 = (AnimatedButton)dialogView.findViewById(R.id.button1);
        button1.setTypeface(menuFont);
        button1.setText(activity.getString(R.string.home_screen));
        button1.setVisibility(View.VISIBLE);
        button1.setClickable(true);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message joins the wallpaper_set string with the target's name; FLAG_SYSTEM
                // selects the home screen.
                WallPrepDialog.show(activity, bmp, activity.getString(R.string.wallpaper_set) +
                        activity.getString(R.string.home_screen), WallpaperManager.FLAG_SYSTEM);
                alertDialog.dismiss();
            }
        });

        AnimatedButton button2 = (AnimatedButton)dialogView.findViewById(R.id.button2);
        button2.setTypeface(menuFont);
        button2.setText(activity.getString(R.string.lock_screen));
        button2.setVisibility(View.VISIBLE);
        button2.setClickable(true);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_LOCK alone selects the lock screen.
                WallPrepDialog.show(activity, bmp, activity.getString(R.string.wallpaper_set) +
                        activity.getString(R.string.lock_screen), WallpaperManager.FLAG_LOCK);
                alertDialog.dismiss();
            }
        });

        AnimatedButton button3 = (AnimatedButton)dialogView.findViewById(R.id.button3);
        button3.setTypeface(menuFont);
        button3.setText(activity.getString(R.string.home_lock_screen));
        button3.setVisibility(View.VISIBLE);
        button3.setClickable(true);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OR-ing both flags applies the bitmap to home and lock screens together.
                WallPrepDialog.show(activity, bmp, activity.getString(R.string.wallpaper_set) +
                        activity.getString(R.string.home_lock_screen), WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                alertDialog.dismiss();
            }
        });

        AnimatedButton button4 = (AnimatedButton)dialogView.findViewById(R.id.button4);
        button4.setTypeface(menuFont);
        button4.setText(activity.getString(R.string.system_installer));
        button4.setVisibility(View.VISIBLE);
        button4.setClickable(true);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system-installer route runs only from API 24; below that the tap just
                // dismisses the dialog.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Utils.setAsWallpaper(activity, bmp);
                }
                alertDialog.dismiss();
            }
        });

        // The close button dismisses without applying anything.
        ImageButton closeButton = (ImageButton) dialogView.findViewById(R.id.closeButton);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

}
