/*
 * Tests two bitmap helpers in Graphics with real pixel data. replacePixels returns a recoloured
 * copy and leaves its source as it was. heightScaledBitmap scales to a given height and keeps the
 * width-to-height ratio. A 40 by 20 white icon with one black pixel shows both: white turns red
 * only in the copy, black stays black, and a height of 10 gives a width of 20.
 */
package com.landalin.utilities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

    @Test
    public void replacePixelsRecoloursACopyAndHeightScalingKeepsTheRatio() {
        Bitmap icon = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.WHITE);
        icon.setPixel(1, 1, Color.BLACK);
        Bitmap tinted = Graphics.replacePixels(icon, Color.WHITE, Color.RED);
        assertEquals(Color.RED, tinted.getPixel(0, 0));
        assertEquals(Color.BLACK, tinted.getPixel(1, 1));
        assertEquals(Color.WHITE, icon.getPixel(0, 0));

        Bitmap scaled = Graphics.heightScaledBitmap(icon, 10);
        assertEquals(20, scaled.getWidth());
        assertEquals(10, scaled.getHeight());
    }
}
