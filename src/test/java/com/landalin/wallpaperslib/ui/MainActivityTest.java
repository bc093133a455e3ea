/*
 * Checks the launcher's gallery screen offline and with the database connected: how many cards it
 * shows, likes counts, favourite hearts, what tapping a card opens, menu navigation, the rating
 * prompt on back, and that a closed gallery stops following the database.
 */
package com.landalin.wallpaperslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AndroidHost.start();
        // The same preferences file holds likes counts, favourites and the rated flag read below.
        prefs = AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
    }

    static MainActivity launch() {
        // The launch intent is built from the package manager, as the launcher would start the
        // app.
        Intent launch = AndroidHost.context().getPackageManager().getLaunchIntentForPackage("com.landalin.dogswallpapers");
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AndroidHost.settle();
        return activity;
    }

    @Test
    public void launcherShowsAllWallpapers() {
        RecyclerView rv = launch().findViewById(R.id.rv1);
        // Offline, the gallery lists all 210 bundled wallpapers.
        assertEquals(210, rv.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheThirdCardShowsThatWallpaper() {
        // A stored likes count of 3 for d208 must show on the third card, which is d208.
        prefs.edit().putInt("d208", 3).commit();
        MainActivity main = launch();
        assertEquals("3", card(main, 2, R.id.likesCountView, TextView.class).getText().toString());
        Intent intent = tapThirdCard(main);
        // Offline, the intent carries no_favorites as true.
        assertTrue(intent.getBooleanExtra("no_favorites", false));
        assertEquals("d208.jpg", shown(intent));
    }

    @Test
    public void connectedShowsTheDatabasePostsNewestFirst() {
        prefs.edit().putBoolean("d1.jpg", true).commit();
        ShareActivityNewTest.connectWithPosts();
        MainActivity main = launch();
        RecyclerView rv = main.findViewById(R.id.rv1);
        // Connected, the gallery shows the three database posts with the most liked, 30, first and
        // 10 on the third card.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("30", card(main, 0, R.id.likesCountView, TextView.class).getText().toString());
        assertEquals("10", card(main, 2, R.id.likesCountView, TextView.class).getText().toString());
        assertEquals(R.drawable.ic_favorite_white, heart(main, 0));
        // Only d1, stored as a favourite and shown third, has the red heart.
        assertEquals(R.drawable.ic_red_heart, heart(main, 2));
        Intent intent = tapThirdCard(main);
        // Connected, no_favorites is false; the default true makes a missing extra fail.
        assertFalse(intent.getBooleanExtra("no_favorites", true));
        assertEquals("d1.jpg", shown(intent));
    }

    @Test
    public void aClosedGalleryListensNoMore() {
        ShareActivityNewTest.connectWithPosts();
        ActivityController<MainActivity> gallery = Robolectric.buildActivity(MainActivity.class).setup();
        AndroidHost.settle();
        RecyclerView rv = gallery.get().findViewById(R.id.rv1);
        Object adapter = rv.getAdapter();
        gallery.pause().stop().destroy();
        ShareActivityNewTest.database().child("posts/u1/likes").setValue(11);
        // Both a likes change and a connection drop come after destroy; neither may replace the
        // adapter.
        ShareActivityNewTest.database().child(".info/connected").setValue(false);
        AndroidHost.settle();
        assertSame(adapter, rv.getAdapter());
    }

    @Test
    public void menuOpensFavoritesAndSettings() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity main = launch();
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Before rating, back shows a dialog and the activity stays open.
        assertFalse(main.isFinishing());
        prefs.edit().putBoolean("rated", true).commit();
        main.onBackPressed();
        // Once rated is stored, back finishes the activity.
        assertTrue(main.isFinishing());
    }

    private static <T extends View> T card(MainActivity main, int index, int id, Class<T> type) {
        RecyclerView rv = main.findViewById(R.id.rv1);
        return type.cast(rv.findViewHolderForAdapterPosition(index).itemView.findViewById(id));
    }

    private static int heart(MainActivity main, int index) {
        // The heart is identified by the drawable resource it was created from.
        return shadowOf(card(main, index, R.id.likeView, ImageView.class).getDrawable()).getCreatedFromResId();
    }

    private static Intent tapThirdCard(MainActivity main) {
        // Clicking the photo on the third card starts the share screen.
        card(main, 2, R.id.photo, View.class).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String shown(Intent intent) {
        ShareActivityNew share = Robolectric.buildActivity(ShareActivityNew.class, intent).setup().get();
        AndroidHost.settle();
        return share.postsList.get(share.viewPager.getCurrentItem()).name;
    }
}
