package com.landalin.wallpaperslib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landalin.wallpaperslib.R;

public class RateDialog {
    public static void show(final AppCompatActivity activity) {

        AlertDialog.Builder dialog = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = new AlertDialog.Builder(activity, R.style.ResultDialog);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View vv = inflater.inflate(R.layout.rate_dialog_layout, null);
        dialog.setView(vv);
        final Dialog alertD = dialog.create();
        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;
        alertD.show();

        TextView titleV = (TextView)vv.findViewById(R.id.titleTextView);
        Typeface title_tf = Typeface.createFromAsset(activity.getAssets(),  "fonts/CrashCTT.ttf");
        titleV.setTypeface(title_tf);

        TextView rateMessageV = (TextView)vv.findViewById(R.id.rateMessage);
        Typeface rate_tf = Typeface.createFromAsset(activity.getAssets(),  "fonts/AVA_B.TTF");
        rateMessageV.setTypeface(rate_tf);

        final RatingBar rb = (RatingBar)vv.findViewById(R.id.ratingBar);
        rb.setNumStars(5);
        // The animated setProgress overload exists only from API 24 (N), so older devices use the
        // plain call; both start the bar at zero stars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rb.setProgress(0, true);
        } else{
            rb.setProgress(0);
        }
        rb.setOnRatingBarChangeListener(  new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        Button b = (Button)vv.findViewById(R.id.okButton);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of zero means no star was chosen, so the dialog stays open and nothing
                // is saved.
                if (rb.getRating() == 0) {
                   return;
                }
                SharedPreferences settings= activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
                // Saved before the branch, so any rating from 1 to 5 marks the user as having
                // rated.
                settings.edit().putBoolean("rated", true).apply();

                // Example: 3.5 stars just closes the dialog; 4.0 or 5.0 sends the user to the
                // store page first.
                if (rb.getRating() < 4.0f) {
                    alertD.dismiss();
                } else {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The package shown comes from the pack_name string resource, not from the
                    // running app's own package name.
                    intent.setData(Uri.parse("market://details?id="+activity.getString(R.string.pack_name)));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no store app on the device: close as after a lower rating
                    }
                    alertD.dismiss();
                }
                // Runs for every nonzero rating, so the activity that opened the dialog ends once
                // the user has rated.
                activity.finish();
            }
        });
    }
}
