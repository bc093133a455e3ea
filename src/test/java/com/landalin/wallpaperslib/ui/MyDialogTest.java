/*
 * Robolectric tests that drive the app's dialog helpers on a SettingsActivity and check what the
 * most recently shown dialog displays, what it writes to the shared preferences file and what its
 * buttons do. setUp starts the host, builds a fresh activity and opens the preferences file that
 * every test reads back. The advice, rules and download dialogs are all checked through
 * shownUntilOk, which reads the title, message, icon and stored flag before pressing OK. The
 * countdown promo is compared with New Year countdowns taken just before and just after it opens,
 * then both of its buttons are tried on separate activities.
 */
package com.landalin.wallpaperslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.dialogs.RulesDialog;
import com.landalin.wallpaperslib.utils.DateHelper;
import com.landalin.wallpaperslib.utils.MyDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

    private SettingsActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AndroidHost.start();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The dialogs write their flags into this named preferences file, so the assertions read
        // the same file and not the activity's default one.
        prefs = activity.getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
    }

    @Test
    public void adviseDialogShowsItsIconOrNoneAndOkClosesIt() {
        MyDialog.adviseDialog(activity, "Favorites", "Tap the heart", R.drawable.ic_red_heart);
        shownUntilOk("Favorites", "Tap the heart", R.drawable.ic_red_heart);
        // An icon of 0 means no icon: shownUntilOk then expects the icon view to be GONE and the
        // flag to be stored under the key "0".
        MyDialog.adviseDialog(activity, "Tip", "Swipe", 0);
        shownUntilOk("Tip", "Swipe", 0);
    }

    @Test
    public void rulesDialogShowsItsIconAndOkRemembersTheRulesShown() {
        RulesDialog.show(activity, "Rules", "Be kind", R.drawable.ic_red_heart);
        // The flag is still unset while the dialog is open, so only the OK press inside
        // shownUntilOk can turn it true for the check two lines down.
        assertFalse(prefs.getBoolean("rules_dialog_showed", false));
        shownUntilOk("Rules", "Be kind", R.drawable.ic_red_heart);
        assertTrue(prefs.getBoolean("rules_dialog_showed", false));
    }

    @Test
    public void wallpapersDownloadDialogShowsItsIconUntilOk() {
        MyDialog.wallpapersDownloadDialog(activity, "Download", "More wallpapers", R.drawable.ic_red_heart);
        shownUntilOk("Download", "More wallpapers", R.drawable.ic_red_heart);
    }

    @Test
    public void countdownPromoShowsTheTimeToTheNewYearAndDownloadOpensTheTimersStorePage() {
        // The countdown is read on both sides of adsDialog, so a minute rolling over during the
        // call still matches one of the two readings.
        MyDate before = DateHelper.getDays(DateHelper.getEventDate(DateHelper.NEW_YEAR));
        MyDialog.adsDialog(activity, "Countdown", "Get the timer");
        MyDate after = DateHelper.getDays(DateHelper.getEventDate(DateHelper.NEW_YEAR));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Days, hours and minutes are joined with colons so they can be compared with the MyDate
        // fields in the same form; the joined string doubles as the failure message.
        String shown = text(dialog, R.id.daysVal) + ":" + text(dialog, R.id.hoursVal) + ":" + text(dialog, R.id.minsVal);
        assertTrue(shown, shown.equals(before.days + ":" + before.hours + ":" + before.minutes)
                || shown.equals(after.days + ":" + after.hours + ":" + after.minutes));
        assertEquals("Countdown", text(dialog, R.id.titleView));
        assertEquals("Get the timer", text(dialog, R.id.messageView));

        // Download must start the store intent, finish the activity and close the dialog, all in
        // one click.
        dialog.findViewById(R.id.downloadButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.landalin.christmasstimer", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(activity.isFinishing() && !dialog.isShowing());

        // A second fresh activity keeps the declining path's finishing state and started-activity
        // queue apart from the Download path.
        SettingsActivity declining = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MyDialog.adsDialog(declining, "Countdown", "Get the timer");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.noButton).performClick();
        assertTrue(declining.isFinishing() && !dialog.isShowing());
        // No finishes the activity as Download does, but starts nothing.
        assertNull(shadowOf(declining).getNextStartedActivity());
    }

    // the latest dialog's title, message and icon (none for 0); OK closes it; "shown" is kept under the icon id
    private void shownUntilOk(String title, String message, int icon) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog, R.id.titleView));
        assertEquals(message, text(dialog, R.id.messageView));
        ImageView iconView = dialog.findViewById(R.id.adviseIcon);
        if (icon == 0) assertEquals(View.GONE, iconView.getVisibility());
        else assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        // This runs before OK is pressed, so the flag must already be written when the dialog is
        // shown; String.valueOf turns icon 0 into the key "0".
        assertTrue(prefs.getBoolean(String.valueOf(icon), false));
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        // A missing view id makes findViewById return null, so the test fails with a
        // NullPointerException and not an assertion.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
