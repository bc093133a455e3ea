/*
 * Shows an information dialog with a given title, message and optional icon, and records in shared
 * preferences that it was shown. The "shown" flag uses the icon's resource id as a string key and
 * is written before the dialog appears. Pressing OK also sets "rules_dialog_showed" and dismisses
 * the dialog.
 */
package com.landalin.wallpaperslib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.landalin.wallpaperslib.R;

public class RulesDialog {
    public static void show(final AppCompatActivity activity, String title, String message, int img) {
        SharedPreferences settings= activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        // Written as soon as the method runs, so the flag is set even if the user never presses
        // OK; when img is 0 the key is "0".
        settings.edit().putBoolean(String.valueOf(img), true).apply();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.ResultDialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View vv = inflater.inflate(R.layout.advise_dialog_layout, null);
        dialog.setView(vv);
        final Dialog alertD = dialog.create();
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertD.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        alertD.show();
        Typeface title_tf = Typeface.createFromAsset(activity.getAssets(),  "fonts/CrashCTT.ttf");
        TextView titleV = (TextView)vv.findViewById(R.id.titleView);
        titleV.setText(title);
        titleV.setTypeface(title_tf);

        Typeface rules_tf = Typeface.createFromAsset(activity.getAssets(),  "fonts/Roboto-Light.ttf");
        TextView messageV = (TextView)vv.findViewById(R.id.messageView);
        messageV.setText(message);
        messageV.setTypeface(rules_tf);

        // The message size is fixed at 20 density-independent units, which replaces any size set
        // in the layout.
        messageV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

        ImageView iconV = (ImageView)vv.findViewById(R.id.adviseIcon);
        // An img of 0 means no icon, and the image in the inflated layout is left as it is.
        if (img != 0) {
            iconV.setImageResource(img);
        }

        Button b = (Button)vv.findViewById(R.id.okButton);
        b.setClickable(true);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // settings is effectively final, which lets this anonymous listener use it; the
                // key is written only when OK is pressed.
                settings.edit().putBoolean("rules_dialog_showed", true).apply();
                alertD.dismiss();
            }
        });
    }
}
