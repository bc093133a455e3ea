/*
 * Checks that touch points on menus and selectors map to the right item, using Robolectric with
 * native graphics so bitmaps really render. Each test builds its widget at fixed coordinates,
 * clicks points inside or outside items, and asserts the returned item index and the state the
 * click leaves.
 */
package com.landalin.ux;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.landalin.AndroidHost;
import com.landalin.adverts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    private final Context ctx = AndroidHost.context();
    private final ColorTheme ct = new ColorTheme(ColorTheme.GREEN);

    private TypedArray icons() {
        return ctx.getResources().obtainTypedArray(R.array.my_ads_icons);
    }

    @Test
    public void clicksGiveTheIdOfTheItemHit() {
        // Three items are added below, so the valid ids the clicks can return are 0, 1 and 2.
        Menu menu = new Menu(10, 100, 200, 80, 5, Color.WHITE, Color.GRAY, Color.RED, 2);
        for (String s : new String[] {"Sound", "Music", "Theme"})
            menu.addItem(ctx, s, "on", null, 20, Color.BLACK, Color.BLUE, Typeface.DEFAULT, 0);
        // A point inside the second item gives id 1.
        assertEquals(1, menu.onClick(50, 230));
        // The clicked item's border paint takes the colour passed as Color.RED in the constructor.
        assertEquals(Color.RED, menu.getItem(1).borderPaint.getColor());
        assertEquals(2, menu.onClick(210, 360));
        // A point above every item gives no id but a negative result, here -20, which callers must
        // tell apart from a valid index.
        assertEquals(-20, menu.onClick(50, 185));

        Selector selector = new Selector(ctx, new String[] {"A", "B", "C"}, icons(), Typeface.DEFAULT, 20,
                240, 400, 400, 300, 4, 8, ct, 0);
        // The selector is drawn onto a DrawLog before its menu is clicked.
        selector.Draw(new DrawLog());
        assertEquals(1, selector.menu.onClick(240, 407));
    }

    @Test
    public void themeSelectorEnablesOkOnATheme() {
        ThemeSelector themes = new ThemeSelector(icons(), 30, 240, 400, 300, 300, 2, 8, ct);
        // A click at the selector's centre hits no theme, returns -1 and leaves ok disabled.
        assertEquals(-1, themes.clickedItem(240, 400));
        assertFalse(themes.okEnabled());
        // Only once a theme has been hit does ok become enabled.
        assertEquals(2, themes.clickedItem(257, 498));
        assertTrue(themes.okEnabled());

        Bitmap ok = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ok.eraseColor(Color.RED);
        TrackSelector tracks = new TrackSelector(icons(), ok, 30, 240, 400, 300, 300, 2, 8, ct);
        // The red ok bitmap passed in is expected to show at pixel (37, 37) of the current theme's
        // image.
        assertEquals(Color.RED, tracks.currentTheme.getImg().getPixel(37, 37));
    }
}
