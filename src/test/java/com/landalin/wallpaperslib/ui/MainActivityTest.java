package com.landalin.wallpaperslib.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @Test
    public void launcherShowsAllWallpapers() {
        Intent launch = AndroidHost.context().getPackageManager().getLaunchIntentForPackage("com.landalin.dogswallpapers");
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AndroidHost.settle();
        RecyclerView rv = activity.findViewById(R.id.rv1);
        assertEquals(210, rv.getAdapter().getItemCount());
    }
}
