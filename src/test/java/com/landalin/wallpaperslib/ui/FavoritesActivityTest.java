package com.landalin.wallpaperslib.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Before
    public void setUp() {
        AndroidHost.start();
        AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE).edit()
                .putBoolean("d5.jpg", true).putBoolean("d9.jpg", true).commit();
    }

    @Test
    public void offlineTappingAFavoriteShowsThatWallpaper() {
        assertEquals("d9.jpg", tapSecondFavorite());
    }

    @Test
    public void connectedTappingAFavoriteShowsThatWallpaper() {
        DatabaseReference root = FirebaseDatabase.getInstance(AndroidHost.context().getString(R.string.firebase_link)).getReference();
        root.child(".info/connected").setValue(true);
        for (int i = 1; i <= 10; i++) {
            Post post = new Post();
            post.uid = "u" + (10 + i);
            post.name = "d" + i + ".jpg";
            post.position = i - 1;
            root.child("posts").child(post.uid).setValue(post);
        }
        assertEquals("d9.jpg", tapSecondFavorite());
    }

    private String tapSecondFavorite() {
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        AndroidHost.settle();
        RecyclerView rv = favorites.findViewById(R.id.rv1);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo).performClick();

        Intent intent = shadowOf(favorites).getNextStartedActivity();
        ShareActivityNew share = Robolectric.buildActivity(ShareActivityNew.class, intent).setup().get();
        AndroidHost.settle();
        return share.postsList.get(share.viewPager.getCurrentItem()).name;
    }
}
