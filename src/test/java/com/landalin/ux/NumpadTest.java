/*
 * Drives the integer and decimal numpads through their key grid by computing key centres. It
 * checks how digits build the value, how the limit caps it, how back and the decimal point act,
 * and that ok closes the pad so later draws show nothing.
 */
package com.landalin.ux;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class NumpadTest {
    /**
     * Codes that press maps onto the back and decimal-point key slots; real digits are 0 to 9.
     */
    private static final int BACK = -1, POINT = -2;
    private final Context ctx = AndroidHost.context();
    private final ColorTheme ct = new ColorTheme(ColorTheme.RED);

    /** A 300 x 480 pad centred at (240, 400): keys 100 x 80 in rows from y 242, ok and cancel under them. */
    private static void press(BiConsumer<Float, Float> pad, int... digits) {
        for (int d : digits) {
            // Maps a digit to its slot in a 3-column grid: 0 and 1 keep slots 0 and 1, back takes
            // slot 2, digits 2 to 9 shift up one to slots 3 to 10, and the point is slot 11. For
            // example, 7 gives k = 8.
            int k = d == BACK ? 2 : d == POINT ? 11 : d < 2 ? d : d + 1;
            // Column k % 3 and row k / 3 give the key centre: x = 140 + 100 * column, y = 282 + 80
            // * row. So k = 8 lands at (340, 442).
            pad.accept(140f + 100 * (k % 3), 282f + 80 * (k / 3));
        }
    }

    @Test
    public void intNumpadBuildsACappedValueAndClosesOnOk() {
        IntNumpad pad = new IntNumpad(ctx, Typeface.DEFAULT, 30, 240, 400, 300, 480, 2, 10, ct);
        pad.setButtons(ctx, "Cancel", "OK", Typeface.DEFAULT_BOLD, 24, ct, 0);
        pad.setKeys(ctx, R.drawable.ic_favorite_white, Typeface.DEFAULT, 24, ct, 0);
        pad.setLimit(500);
        pad.setDigLimit(3);
        // With limit 500 and three digits allowed, pressing 7 then 3 gives 73.
        press(pad::setResult, 7, 3);
        assertEquals(73, pad.getValue(), 0);
        // The next 9 would make 739, which is over the limit, so the value becomes 500.
        press(pad::setResult, 9);
        assertEquals(500, pad.getValue(), 0);
        // Pressing 1 then back leaves 50, not 73. The capped 500 is the starting point for later
        // digits.
        press(pad::setResult, 1, BACK);
        assertEquals(50, pad.getValue(), 0); // the capped value is what the digits go on from
        // Three backs from 50 run the value down to 0 and no further.
        press(pad::setResult, BACK, BACK, BACK);
        assertEquals(0, pad.getValue(), 0);

        DrawLog c = new DrawLog();
        pad.Show(c);
        assertFalse(c.drawn.isEmpty());
        // The point (315, 600) lies below the key rows, where the ok button sits.
        assertTrue(pad.okClicked(315, 600));
        c.drawn.clear();
        pad.Show(c);
        // Once ok has been clicked, Show draws nothing.
        assertTrue(c.drawn.isEmpty());
    }

    @Test
    public void numpadTakesOneDigitAfterThePoint() {
        // This subclass labels each key with its index and gives it no drawable, so the base pad's
        // key layout can be tested alone.
        Numpad pad = new Numpad(ctx, Typeface.DEFAULT, 30, 240, 400, 300, 480, 2, 10, ct) {
            @Override
            protected void setKeys(Context ctx, int targetId, Typeface face, float txtSize, ColorTheme th, int sound) {
                createKeys();
                for (int k = 0; k < keys.length; k++)
                    keys[k] = new Button(ctx, "" + k, txtSize, th.titleBackColor, face, bRect.left + keyWidth * (k % 3),
                            result.getBottom() + keyHeight * (k / 3) + 2, keyWidth, keyHeight, th.backColor, th.titleBackColor, sound);
            }
        };
        pad.setKeys(ctx, 0, Typeface.DEFAULT, 24, ct, 0);
        // Only one digit after the point counts: the 6 and the second point are ignored, giving
        // 12.5.
        press(pad::setResult, 1, 2, POINT, 5, 6, POINT);
        assertEquals(12.5f, pad.getValue(), 0);
        // Back removes the 5; a point and 3 then give 12.3.
        press(pad::setResult, BACK, POINT, 3);
        assertEquals(12.3f, pad.getValue(), 0);
        // This sequence also ends in 12.4, so a back after the point does not lose the integer
        // part.
        press(pad::setResult, BACK, POINT, BACK, POINT, 4);
        assertEquals(12.4f, pad.getValue(), 0);
        pad.setZeroResult();
        // After a reset, a point then a digit gives 0.5, so a fraction with no integer part counts
        // from zero.
        press(pad::setResult, POINT, BACK, POINT, 5);
        assertEquals(0.5f, pad.getValue(), 0);
    }
}
