/*
 * Checks the favourites screen, offline and with the database connected. Preferences mark two
 * wallpapers as favourites, the screen lists them, and tapping one opens the share screen on that
 * wallpaper. It also checks that the list follows database changes only while the screen is shown.
 */
package com.landalin.wallpaperslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Before
    public void setUp() {
        AndroidHost.start();
        // d1.jpg and d3.jpg are stored as favourites; each test reads from this preferences file.
        AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                .putBoolean("d1.jpg", true).putBoolean("d3.jpg", true).commit();
    }

    @Test
    public void offlineTappingAFavoriteShowsThatWallpaper() {
        assertEquals("d3.jpg", tapSecondFavorite());
    }

    @Test
    public void connectedTappingAFavoriteShowsThatWallpaper() {
        ShareActivityNewTest.connectWithPosts();
        assertEquals("d3.jpg", tapSecondFavorite());
    }

    @Test
    public void connectedFavoritesFollowTheDatabaseOnlyWhileShown() {
        ShareActivityNewTest.connectWithPosts();
        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class).setup();
        // A pause and resume cycle before the update shows the list still follows the database
        // after resuming.
        favorites.pause().resume();
        ShareActivityNewTest.database().child("posts/u1/likes").setValue(11);
        AndroidHost.settle();
        RecyclerView rv = favorites.get().findViewById(R.id.rv1);
        TextView likes = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likesCountView);
        // The first card shows the new likes count set in the database.
        assertEquals("11", likes.getText().toString());
        Object adapter = rv.getAdapter();
        favorites.pause().stop().destroy();
        ShareActivityNewTest.database().child("posts/u1/likes").setValue(12);
        AndroidHost.settle();
        // After destroy, a further database change must not replace the adapter.
        assertSame(adapter, rv.getAdapter());
    }

    private String tapSecondFavorite() {
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        AndroidHost.settle();
        RecyclerView rv = favorites.findViewById(R.id.rv1);
        // Exactly the two stored favourites are listed.
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo).performClick();

        Intent intent = shadowOf(favorites).getNextStartedActivity();
        ShareActivityNew share = Robolectric.buildActivity(ShareActivityNew.class, intent).setup().get();
        AndroidHost.settle();
        // The share screen's current page names the wallpaper shown.
        return share.postsList.get(share.viewPager.getCurrentItem()).name;
    }
}
