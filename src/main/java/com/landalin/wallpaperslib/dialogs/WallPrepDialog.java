/*
 * Shows a preparation dialog in which a circular progress bar animates from 0 to 100 percent and
 * then reveals an OK button. Pressing the button applies the given bitmap as wallpaper, shows an
 * interstitial ad and closes the dialog. The bitmap, message and flag are passed unchanged to
 * Utils.setWall. The activity must be a BaseActivity, because the click handler casts it to reach
 * its advert field.
 */
package com.landalin.wallpaperslib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.ui.BaseActivity;
import com.landalin.wallpaperslib.utils.Utils;
import com.landalin.wallpaperslib.view.AnimatedButton;
import com.landalin.wallpaperslib.view.CircularProgressBar;

public class WallPrepDialog {

    public static void show(final AppCompatActivity activity,final Bitmap bmp,
                   String myMessage, int flag) {

        Typeface menu_tf = Typeface.createFromAsset(activity.getAssets(),  Constants.MENU_FONT);
        Typeface title_tf = Typeface.createFromAsset(activity.getAssets(),  Constants.TITLE_FONT);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.RemoveDialog);

        LayoutInflater inflater = activity.getLayoutInflater();
        View vv = inflater.inflate(R.layout.wall_prep_dialog_layout, null);
        dialog.setView(vv);
        final Dialog alertD = dialog.create();
        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertD.getWindow().getAttributes().windowAnimations = R.style.RemoveDialogAnimation;
        alertD.show();
        TextView titleV = (TextView) vv.findViewById(R.id.titleView);
        final AnimatedButton b = (AnimatedButton) vv.findViewById(R.id.okButton);
        b.setTypeface(menu_tf);
        b.setClickable(true);


        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is fixed: tap, then setWall, then the interstitial, then dismiss.
                b.tap();
                // myMessage and flag only pass through to setWall; this dialog does not read them
                // itself.
                Utils.setWall(activity, bmp, myMessage, flag);
                ((BaseActivity)activity).advert.showInterstitial(false);

                alertD.dismiss();

            }
        });

        CircularProgressBar c = (CircularProgressBar) vv.findViewById(R.id.prepProgressBar);
        // A maximum of 100 matches the 0-to-100 animation, so progress values read directly as
        // percent.
        c.setMax(100);
        c.animateProgressTo(0,100, new CircularProgressBar.ProgressAnimationListener() {
            @Override
            public void onAnimationStart() {


            }

            @Override
            public void onAnimationProgress(int progress) {
                // Each progress step becomes the bar's title; e.g. 42 is shown as "42%".
                c.setTitle(progress+"%");
            }

            @Override
            public void onAnimationFinish() {
                // b.show() is called only here, once the animation has finished.
                b.show();

            }
        });
    }
}
