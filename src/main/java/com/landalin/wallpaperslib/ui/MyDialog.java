/*
 * Builds three custom-styled alert dialogs on top of a given AppCompatActivity. Each dialog
 * inflates its own layout, uses a transparent window background and a shared animation style, and
 * loads its title and message fonts from assets. The advice and wallpaper-download dialogs first
 * store a true flag, keyed by the icon resource id, in the same preferences file that
 * SettingsActivity uses. Their OK buttons close only the dialog. The ads dialog fills in a
 * countdown from DateHelper and offers a store page, and both of its buttons also finish the host
 * activity. All methods are static and keep no state between calls.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.utils.DateHelper;
import com.landalin.wallpaperslib.utils.MyDate;

public class MyDialog {

    public static void adviseDialog(final AppCompatActivity activity, String titleText, String messageText, int iconResId) {

        // The key is the icon id as decimal text, so an id of 42 is stored under key "42", and an
        // iconResId of 0 writes key "0". apply() updates memory at once and writes to disk in the
        // background.
        activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(iconResId),true).apply();

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.ResultDialog);
        final LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, so the root's layout_* attributes from the XML are not
        // applied, and the builder's view becomes the whole dialog content.
        final View convertView = inflater.inflate(R.layout.advise_dialog_layout, null);
        alertDialog.setView(convertView);

        final Dialog dialog = alertDialog.create();
        // The transparent drawable lets the layout's own background show instead of the theme's
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set before show() so the animation style is already in place when the window first
        // appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        // The views below are filled in after show(). This works because convertView is the same
        // view object the dialog now displays.
        dialog.show();

        // createFromAsset throws if the font file is missing from assets, and a new typeface is
        // created on every call.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/CrashCTT.ttf");
        TextView tView = convertView.findViewById(R.id.titleView);
        tView.setText(titleText);
        tView.setTypeface(font);

        font = Typeface.createFromAsset(activity.getAssets(), "fonts/arial-narrow.ttf");
        TextView mView = convertView.findViewById(R.id.messageView);
        mView.setText(messageText);
        mView.setTypeface(font);

        ImageView tImageView = convertView.findViewById(R.id.adviseIcon);
        // An id of 0 means no icon: GONE removes the ImageView from the layout so it takes no
        // space.
        if (iconResId != 0 ) {
            tImageView.setImageResource(iconResId);
        } else{
            tImageView.setVisibility(View.GONE);
        }

        final Button okButton = convertView.findViewById(R.id.okButton);
        okButton.setClickable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    public static void adsDialog(final AppCompatActivity activity, String titleText, String messageText) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.ResultDialog);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View convertView = inflater.inflate(R.layout.custom_dialog_layout, null);
        alertDialog.setView(convertView);

        final Dialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        dialog.show();

        // The countdown comes from DateHelper, and MyDate's days, hours and minutes go into three
        // separate views that share one font.
        MyDate myDate = DateHelper.getDays(DateHelper.getEventDate(1));
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/FUT_RD.TTF");
        TextView mView = convertView.findViewById(R.id.daysVal);
        mView.setText(myDate.days);
        mView.setTypeface(font);

        mView = convertView.findViewById(R.id.hoursVal);
        mView.setText(myDate.hours);
        mView.setTypeface(font);

        mView = convertView.findViewById(R.id.minsVal);
        mView.setText(myDate.minutes);
        mView.setTypeface(font);

        font = Typeface.createFromAsset(activity.getAssets(), "fonts/CrashCTT.ttf");
        TextView tView = convertView.findViewById(R.id.titleView);
        tView.setText(titleText);
        tView.setTypeface(font);

        font = Typeface.createFromAsset(activity.getAssets(), "fonts/arial-narrow.ttf");
        mView = convertView.findViewById(R.id.messageView);
        mView.setText(messageText);
        mView.setTypeface(font);

        final Button installButton = convertView.findViewById(R.id.downloadButton);
        installButton.setClickable(true);
        installButton.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.landalin.christmasstimer"));
                // This restricts the intent to the Play Store package. If no installed app handles
                // it, startActivity throws before the dismiss and finish calls below are reached.
                i.setPackage("com.android.vending");
                activity.startActivity(i);
                dialog.dismiss();
                // Finishing the host activity here and in the no button means either choice in
                // this dialog ends the activity.
                activity.finish();
            }
        }));

        final Button noButton = convertView.findViewById(R.id.noButton);
        noButton.setClickable(true);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    public static void wallpapersDownloadDialog(final AppCompatActivity activity, String titleText, String messageText, int iconResId) {

        // This is the same flag as in adviseDialog, so both dialogs share one key space of icon
        // ids in this preferences file.
        activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(iconResId),true).apply();

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.ResultDialog);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View convertView = inflater.inflate(R.layout.wall_prep_dialog_layout, null);
        alertDialog.setView(convertView);

        final Dialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        dialog.show();

        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/CrashCTT.ttf");
        TextView tView = convertView.findViewById(R.id.titleView);
        tView.setText(titleText);
        tView.setTypeface(font);

        font = Typeface.createFromAsset(activity.getAssets(), "fonts/arial-narrow.ttf");
        TextView mView = convertView.findViewById(R.id.messageView);
        mView.setText(messageText);
        mView.setTypeface(font);

        ImageView tImageView = convertView.findViewById(R.id.adviseIcon);
        // Unlike adviseDialog, an id of 0 leaves the ImageView visible with whatever the layout
        // itself sets.
        if(iconResId!=0) {
            tImageView.setImageResource(iconResId);
        }

        final Button okButton = convertView.findViewById(R.id.okButton);
        okButton.setClickable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
