/*
 * Checks ImageHelper's saturation, hue and blur on tiny bitmaps, using Robolectric's native
 * graphics mode so pixel reads return real values. A neutral setting of each effect must leave the
 * pixels unchanged, a hue turn must keep greys grey, and a blur across a black-to-white edge must
 * give the expected in-between shades.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest {

    private static Bitmap row(int... colours) {
        // Each bitmap is colours.length wide and three rows high with identical rows, so effects
        // along x can be read on any row.
        Bitmap bitmap = Bitmap.createBitmap(colours.length, 3, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 3; y++) bitmap.setPixels(colours, 0, colours.length, 0, y, colours.length, 1);
        return bitmap;
    }

    @Test
    public void neutralValuesLeaveThePixels() {
        // The half-transparent red checks that alpha also passes through the neutral settings
        // unchanged.
        Bitmap src = row(0xff3c6da5, 0xffe7882e, 0x80ff0000, 0xff00ff00);
        // Saturation 100, hue 0 and blur radius 0, the last with a null first argument, must each
        // return the same pixels.
        assertTrue(src.sameAs(ImageHelper.saturation(src, 100)));
        assertTrue(src.sameAs(ImageHelper.adjustHue(src, 0)));
        assertTrue(src.sameAs(ImageHelper.blur(null, src, 0)));
    }

    @Test
    public void hueKeepsGreysGrey() {
        // Grey, dark grey and white have equal channels, so a 120-degree hue turn must leave them
        // exactly as they were.
        Bitmap turned = ImageHelper.adjustHue(row(0xff808080, 0xff202020, 0xffffffff), 120);
        assertEquals(0xff808080, turned.getPixel(0, 1));
        assertEquals(0xff202020, turned.getPixel(1, 1));
        assertEquals(0xffffffff, turned.getPixel(2, 1));
    }

    @Test
    public void blurSoftensAnEdgeAndRepeatsTheBorderPixels() {
        int[] colours = new int[20];
        // Ten black pixels then ten white, blurred with radius 2.
        for (int x = 0; x < 20; x++) colours[x] = x < 10 ? Color.BLACK : Color.WHITE;
        Bitmap out = ImageHelper.blur(null, row(colours), 2);
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        // The values fit a five-pixel average: pixel 9 sees pixels 7–11, two of them white, so
        // 2/5·255 = 102; pixel 10 sees three white, so 153; pixel 0's window repeats the black
        // border pixel, so it stays black.
        assertEquals(Color.rgb(102, 102, 102), out.getPixel(9, 0));
        assertEquals(Color.rgb(153, 153, 153), out.getPixel(10, 2));
        assertEquals(Color.WHITE, out.getPixel(19, 2));
    }
}
