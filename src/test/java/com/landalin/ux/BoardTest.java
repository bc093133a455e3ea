/*
 * Checks the layout of Window, TimerBoard, Title and Board through the round rectangles and texts
 * a DrawLog canvas records. A Window is placed on a 480 by 800 screen by its align and the two
 * spacing values. Each window logs its rectangle twice. TimerBoard adds its title and a countdown
 * to a set date. A Title with no background draws only its text. A Board's back image is resized
 * to the screen width less its spacing.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.landalin.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    private final ColorTheme ct = new ColorTheme(ColorTheme.BLUE);

    @Test
    public void timerBoardShowsTheTimeLeftToItsDate() {
        TimerBoard board = new TimerBoard(AndroidHost.context(), Window.TOP, 480, 800, 300, 120, 20, 10, ct);
        board.setTitle("Christmas", Typeface.DEFAULT, 20, Color.WHITE);
        board.setText("", Typeface.DEFAULT, 20, Color.WHITE);
        // The date lies (26 × 60 + 3) × 60 + 4 = 93784 seconds ahead, that is 1d 2h 3m 4s. The
        // extra 500 ms keeps the seconds from dropping to 3 while the test runs.
        board.setDate(System.currentTimeMillis() + ((26 * 60 + 3) * 60 + 4) * 1000L + 500);
        board.Update();
        DrawLog c = new DrawLog();
        board.Draw(c);
        // A width of 300 centred in 480 starts at x 90. TOP with 20 gives a top of 20 and, for
        // height 120, a bottom of 140.
        String rect = "[90.0,20.0][390.0,140.0]";
        assertEquals(Arrays.asList(rect, rect, "Christmas", "1d 2h 3m 4s"), c.drawn);

        // Placing the board at (240, 80) yields the same rectangle as the TOP board above: 240 ±
        // 150 across, 80 ± 60 down.
        TimerBoard placed = new TimerBoard(AndroidHost.context(), 240, 80, 300, 120, 2, 10, ct);
        placed.setText("", Typeface.DEFAULT, 20, Color.WHITE);
        placed.setDate(System.currentTimeMillis() + ((26 * 60 + 3) * 60 + 4) * 1000L + 500);
        placed.Update();
        c.drawn.clear();
        placed.Draw(c);
        assertEquals(Arrays.asList(rect, rect, "1d 2h 3m 4s"), c.drawn);
    }

    @Test
    public void titleWithoutABackgroundTakesColours() {
        Title title = new Title("Sound", Typeface.DEFAULT, 20, Color.BLACK, 100, 40);
        title.setColors(new ColorTheme(ColorTheme.GOLD));
        title.setBackColor(Color.RED);
        DrawLog c = new DrawLog();
        title.Draw(c);
        assertEquals(Arrays.asList("Sound"), c.drawn);
        // After setColors and setBackColor, the text paint ends up white.
        assertEquals(Color.WHITE, title.titlePaint.getColor());
    }

    @Test
    public void windowsSitByTheirAlignInsideThePadding() {
        DrawLog c = new DrawLog();
        new Window(null, Window.BOTTOM, 480, 800, 300, 100, 20, 10, ct, true).Draw(c);
        new Window(null, Window.CENTER, 480, 800, 600, 100, 20, 10, ct, true).Draw(c);
        // BOTTOM gives a top of 800 − 20 − 100 = 680. CENTER narrows the 600 width to 480 − 2 × 10
        // = 460 (x 10 to 470) and centres 100 of height at 350 to 450.
        String bottom = "[90.0,680.0][390.0,780.0]", middle = "[10.0,350.0][470.0,450.0]";
        assertEquals(Arrays.asList(bottom, bottom, middle, middle), c.drawn);

        Board picture = new Board(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 10, true);
        assertEquals(40, picture.getBackImg().getWidth());
        picture.setScreenSize(480, 800);
        // After setScreenSize, the back image widens from 40 to 480 − 2 × 10 = 460.
        assertEquals(460, picture.getBackImg().getWidth());
    }
}
