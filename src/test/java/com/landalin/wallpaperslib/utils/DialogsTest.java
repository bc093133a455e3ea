/*
 * Tests the rating dialogs, the offline prompt that FavoritesActivity shows, and the info dialog.
 * The three rating dialogs share storeIntentOf, which opens each dialog on fresh activities with
 * 0, then 3, then 4 stars and returns the intent the four-star OK starts; callers then check
 * whether it names the https Play Store page in the Play package or a market link. The offline
 * test first proves that a disconnected network makes Internet.isOnline false, then opens
 * favorites and follows its prompt to the Wi-Fi picker.
 */
package com.landalin.wallpaperslib.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.landalin.AndroidHost;
import com.landalin.utilities.Internet;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.dialogs.RateDialog;
import com.landalin.wallpaperslib.ui.FavoritesActivity;
import com.landalin.wallpaperslib.ui.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @Test
    public void newRateDialogOpensThePlayStoreFromFourStars() {
        // newRateDialog and permisDialog must both lead to the https store page opened in the Play
        // Store package.
        assertPlayStorePage(storeIntentOf(Dialogs::newRateDialog));
    }

    @Test
    public void permisDialogOpensThePlayStoreFromFourStars() {
        assertPlayStorePage(storeIntentOf(Dialogs::permisDialog));
    }

    @Test
    public void rateDialogOpensTheMarketFromFourStars() {
        assertEquals("market://details?id=com.landalin.dogswallpapers", storeIntentOf(RateDialog::show).getDataString());
    }

    @Test
    public void offlineFavoritesAsksToPickAWifiNetwork() {
        Context context = AndroidHost.context();
        // The host starts online, and a disconnected Wi-Fi network switches isOnline to false.
        assertTrue(Internet.isOnline(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Internet.isOnline(context));
        // A null active network also counts as offline, which the internet dialog shown at
        // favorites' setup bears out.
        shadowOf(cm).setActiveNetworkInfo(null);

        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(favorites.getString(R.string.dialog_internet_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the click's work runs before the started intent is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(favorites).getNextStartedActivity().getAction());
    }

    @Test
    public void infoDialogShowsItsTitleAndMessageUntilOk() {
        Dialogs.infoDialog(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "Info", "Long-press to save");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(dialog).getTitle());
        assertEquals("Long-press to save", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    // OK with no stars is ignored, under 4 closes without the store, 4 opens it; "rated" is remembered
    private Intent storeIntentOf(Consumer<AppCompatActivity> rateDialog) {
        // The preferences are not reset between the three calls, so the "rated" checks rely on
        // this order: false after no stars, true after three.
        SharedPreferences prefs = AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        AppCompatActivity none = rated(rateDialog, 0);
        // OK with no stars leaves the dialog open and the activity running.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(none.isFinishing() || prefs.getBoolean("rated", false));

        AppCompatActivity three = rated(rateDialog, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(three.isFinishing() && prefs.getBoolean("rated", false));
        // Below four stars the activity closes without starting any store page.
        assertNull(shadowOf(three).getNextStartedActivity());

        AppCompatActivity four = rated(rateDialog, 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(four.isFinishing());
        return shadowOf(four).getNextStartedActivity();
    }

    private static void assertPlayStorePage(Intent store) {
        assertEquals("https://play.google.com/store/apps/details?id=com.landalin.dogswallpapers", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    private static AppCompatActivity rated(Consumer<AppCompatActivity> rateDialog, float stars) {
        // A new activity on each call keeps each rating's finishing state and started intents
        // separate.
        AppCompatActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        rateDialog.accept(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.okButton).performClick();
        return activity;
    }
}
