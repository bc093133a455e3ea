/*
 * Tests the hit areas and drawing of the button kinds. Button and ImgButton accept clicks on their
 * right and bottom edges but not one pixel beyond. PowerButton answers by a round shape.
 * OnOffButton alternates its label with each switch. A DrawLog subclass records text positions to
 * show where a button's text starts. On the bitmap button, draw text is not called.
 */
package com.landalin.ux;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landalin.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
    private final Bitmap bmp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);

    @Test
    public void buttonsAnswerClicksInsideTheirShape() {
        Button b = new Button(AndroidHost.context(), "OK", Typeface.DEFAULT, 20, 10, 10, 100, 40, Color.WHITE, Color.BLUE, 0);
        // The button spans x 10 to 110, so x 110 hits and 111 misses.
        assertTrue(b.Click(110, 50));
        assertFalse(b.Click(111, 50));

        ImgButton img = new ImgButton(10, 10, bmp, bmp, 64, 0);
        // Size 64 from (10, 10) ends at (74, 74), which still counts as inside.
        assertTrue(img.Click(74, 74));
        assertFalse(img.Click(75, 40));

        PowerButton power = new PowerButton(0, 0, bmp, bmp, 64, 0);
        // At size 64 the circle is centred on (32, 32) with radius 32. (32, 0) lies on its edge,
        // while (4, 4) is about 39.6 from the centre, outside.
        assertTrue(power.Click(32, 0));
        assertFalse(power.Click(4, 4));
        assertTrue(power.switchState());
    }

    @Test
    public void onOffButtonSwitchesItsLabel() {
        OnOffButton alarm = new OnOffButton(0, 0, bmp, bmp, 64, 0);
        alarm.setResources("On", "Off", 20);
        alarm.setOff();
        DrawLog c = new DrawLog();
        // From off, the first switch returns true and the label drawn is "On". The next switch
        // returns false and draws "Off".
        assertTrue(alarm.switchState());
        alarm.Draw(c);
        assertFalse(alarm.switchState());
        alarm.Draw(c);
        assertEquals("[On, Off]", c.drawn.toString());
    }

    @Test
    public void buttonsDrawTheirBitmapOrTheirTextFromItsPadding() {
        List<String> texts = new ArrayList<>();
        DrawLog c = new DrawLog() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text + " " + x);
            }
        };
        new Button(AndroidHost.context(), 10, 10, bmp, 0).Draw(c);
        Button b = new Button(AndroidHost.context(), "OK", Typeface.DEFAULT, 20, 10, 10, 100, 40, Color.WHITE, Color.BLUE, 0);
        b.Draw(c);
        b.setText(5, "Sound", 20, Color.BLACK, Typeface.DEFAULT);
        b.Draw(c);
        // The bitmap button logs no text. "OK" is drawn at x 60, half of width 100 from x 10, and
        // after setText with 5, "Sound" is drawn at x 10 + 5 = 15.
        assertEquals(Arrays.asList("OK 60.0", "Sound 15.0"), texts);
    }
}
