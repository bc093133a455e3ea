/*
 * Tests MyAds, the dialogs that promote the other listed apps, shown over a SettingsActivity. Each
 * showAd call opens a dialog titled with another app. The tests read its title view and close it
 * with the no button. They also watch the preferences file "com.landalin.christmaswallpapers",
 * where "my_ads_index" and "ads_dialog_showen" are kept. Two more things are checked: the download
 * button opens the app's store page through the Play Store package, and showMyAd opens no new
 * dialog for an app whose dialog was already shown.
 */
package com.landalin.adverts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.ui.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAdsTest {

    private SettingsActivity activity;

    @Before
    public void setUp() {
        AndroidHost.start();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void showAdStepsThroughTheOtherAppsSkippingThisOne() {
        SharedPreferences prefs = activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        List<String> shown = new ArrayList<>();
        // Eight rounds walk the list once. The assertion requires "ads_dialog_showen" to stay
        // false for the first seven rounds (i 0 to 6) and to be true after the eighth (i 7).
        for (int i = 0; i < 8; i++) {
            new MyAds(activity).showAd();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown.add(((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
            assertEquals(i == 7, prefs.getBoolean("ads_dialog_showen", false));
            dialog.findViewById(R.id.noButton).performClick();
            assertFalse(dialog.isShowing());
        }
        // The titles come in list order, and none belongs to the activity's own package.
        assertEquals(Arrays.asList("Christmas Timer", "Travel Quiz", "Cat Wallpapers", "Christmas Wallpapers",
                "Winter Wallpapers", "Spring Wallpapers", "Valentine's Day Wallpapers", "Genshin Wallpapers"), shown);
        // The no button never starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * An activity that reports the package "com.landalin.genshn", so that MyAds treats it as that
     * app.
     */
    public static class LastApp extends SettingsActivity {
        @Override
        public String getPackageName() {
            return "com.landalin.genshn";
        }
    }

    @Test
    public void showAdInTheLastListedAppStepsPastItself() {
        // Stores index 8 before showing. The assertion then expects showAd to step past this app's
        // own entry and come round to "Christmas Timer".
        activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit().putInt("my_ads_index", 8).commit();
        new MyAds(Robolectric.buildActivity(LastApp.class).setup().get()).showAd();
        assertEquals("Christmas Timer", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleView)).getText().toString());
    }

    @Test
    public void showMyAdShowsOneAppOnceAndItsDownloadOpensItsStorePage() {
        new MyAds(activity).showChristWallAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Christmas Wallpapers", ((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
        dialog.findViewById(R.id.downloadButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store intent carries a market URI with the app's id and is aimed at the
        // "com.android.vending" package.
        assertEquals("market://details?id=com.landalin.christmaswallpapers", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(dialog.isShowing());

        // After the dialog above, showMyAd(0) raises no new dialog: the latest dialog is still the
        // same object.
        new MyAds(activity).showMyAd(0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
