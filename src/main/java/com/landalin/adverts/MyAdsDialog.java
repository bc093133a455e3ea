/*
 * Builds and shows a modal promotion dialog for one MyAdsData entry. It sets the title and message
 * in fonts from assets and shows the icon. A download button opens the entry's store page and
 * another button closes the dialog.
 */
package com.landalin.adverts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class MyAdsDialog {
    public static void show(Activity activity, MyAdsData myAds){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ResultDialog);
        View myAdsView  = activity.getLayoutInflater().inflate(R.layout.my_ads_dialog_layout, null);
        builder.setView(myAdsView);
        AlertDialog ad = builder.create();
        // Makes the window background transparent so only the inflated layout's own background
        // shows, and sets a custom animation style before show.
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ad.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        ad.show();

        // Views are filled after show, which works because they belong to the inflated view the
        // dialog already holds. The fonts are loaded from assets on every call.
        Typeface crashFont = Typeface.createFromAsset(activity.getAssets(),"fonts/CrashCTT.ttf");
        TextView titleView = myAdsView.findViewById(R.id.titleView);
        titleView.setText(myAds.title);
        titleView.setTypeface(crashFont);

        Typeface normalFont = Typeface.createFromAsset(activity.getAssets(),"fonts/arial-narrow.ttf");
        TextView messageTextView = myAdsView.findViewById(R.id.messageView);
        messageTextView.setText(myAds.message);
        messageTextView.setTypeface(normalFont);

        ImageView icon = myAdsView.findViewById(R.id.adsImage);
        icon.setImageDrawable(myAds.icon);

        Button download = myAdsView.findViewById(R.id.downloadButton);
        download.setClickable(true);
        download.setOnClickListener((view)->{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The intent is limited to the Play Store package, so the store app rather than a
            // browser handles the market URI; the dialog closes after launching it.
            intent.setData(Uri.parse("market://details?id="+myAds.packName));
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
            ad.dismiss();
        });
        Button noButton = myAdsView.findViewById(R.id.noButton);
        noButton.setClickable(true);
        noButton.setOnClickListener((view)->{
            ad.dismiss();
        });
    }
}
