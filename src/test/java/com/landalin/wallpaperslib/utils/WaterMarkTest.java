/*
 * Moves WaterMark's flip between two views along with Robolectric's main looper, draws a QuoteView
 * with a saved mark into a 200-pixel bitmap to find where the mark lands, and checks Quote's
 * shortened opening text.
 */
package com.landalin.wallpaperslib.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Quote;
import com.landalin.wallpaperslib.data.QuoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkTest {

    /**
     * Advances the main looper's clock by 5.7 seconds; the assertions take each such turn to show
     * exactly one flip.
     */
    private static void turn() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5700));
    }

    @Test
    public void flipsBetweenTheViewsUntilStopped() {
        View first = new View(AndroidHost.context());
        View second = new View(AndroidHost.context());
        WaterMark waterMark = new WaterMark(first, second);
        // Building a WaterMark hides the second view, so only the first is shown before any flip.
        assertEquals(View.GONE, second.getVisibility());
        waterMark.startFlip3d();
        turn();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        turn();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        // After stop, a further turn leaves the first view showing, which proves no flip is still
        // queued.
        waterMark.stopFlip3d();
        turn();
        assertEquals(View.VISIBLE, first.getVisibility());

        // The no-argument constructor followed by setViews must flip the same way, first to
        // second.
        WaterMark later = new WaterMark();
        later.setViews(first, second);
        later.startFlip3d();
        turn();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        later.stopFlip3d();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quoteViewDrawsTheWaterMarkAtTheBottomRight() {
        QuoteView view = new QuoteView(AndroidHost.context());
        Bitmap mark = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // An all-red 10x10 mark means any red pixel in the output comes from the watermark.
        mark.eraseColor(Color.RED);
        view.save(mark);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // edge is the bottom-right corner pulled in by the padding; with a padding of 8 px it is
        // 192, so pixel (191,191) must be the mark's last red pixel and (192,192) must fall
        // outside it.
        int edge = 200 - view.getResources().getDimensionPixelSize(R.dimen.water_mark_padding);
        assertEquals(Color.RED, out.getPixel(edge - 1, edge - 1));
        assertNotEquals(Color.RED, out.getPixel(edge, edge));
    }

    @Test
    public void quoteStartTextIsTheFirstThird() {
        // "Walk the dog" has 12 characters, a third of which is 4, giving "Walk" plus "...".
        assertEquals("Walk...", new Quote("Walk the dog").quote_start);
    }
}
