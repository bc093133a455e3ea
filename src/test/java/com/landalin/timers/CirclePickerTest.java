/*
 * Tests the timers package's CirclePicker and CircleTimer on a DrawLog canvas. The picker is
 * centred on (200, 200) with radius 100. Moving the pointer to angle 0 gives a time of 15. Raising
 * the minimum to 20 holds the time at 20 and moves the pointer off angle 0. The logged draw order
 * puts the picker's arc and label before the timer's arcs and text.
 */
package com.landalin.timers;

import static org.junit.Assert.*;

import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;
import com.landalin.ux.DrawLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CirclePickerTest {
    private final ColorTheme ct = new ColorTheme(ColorTheme.CYAN);

    @Test
    public void pickerTurnsToATimeHeldAtItsMinimumAndTimerTicks() {
        CirclePicker picker = new CirclePicker(10, 200, 200, 100, 8, Typeface.DEFAULT, 20, ct, true);
        picker.createPointer("10", Typeface.DEFAULT, 20, 2, ct);
        picker.movePointer(0);
        assertEquals(15, picker.getTime());
        // The pointer answers a click at (300, 200), the angle-0 point of the radius-100 circle
        // round (200, 200).
        assertTrue(picker.pointer.Click(300, 200));
        picker.setMinTime(20);
        picker.movePointer(0);
        assertEquals(20, picker.getTime());
        assertFalse(picker.pointer.Click(300, 200));
        DrawLog c = new DrawLog();
        picker.Draw(c);

        CircleTimer timer = new CircleTimer(400, 400, 150, 30, 10, ct);
        timer.setTime(60000);
        timer.setStrValue("1:00");
        timer.tick();
        timer.tick();
        timer.Draw(c);
        // "arc 120.0" and "10" come from the picker. The timer, after two ticks from 60000, logs
        // sweeps of 2.0 and 0.0 and then "1:00".
        assertEquals("[arc 120.0, 10, arc 2.0, arc 0.0, 1:00]", c.drawn.toString());
    }

    @Test
    public void setTimeTurnsToTheTimeItHolds() {
        CirclePicker picker = new CirclePicker(10, 200, 200, 100, 8, Typeface.DEFAULT, 20, ct, true);
        picker.setMinTime(10);
        picker.setTime(5);
        // A time of 5 below the minimum of 10 gives an angle of -30 on the default range.
        assertEquals(-30, picker.getAngle(), 0);
    }

    @Test
    public void pickerWithoutATrailTakesATextPointer() {
        CirclePicker picker = new CirclePicker(10, 200, 200, 100, 8, Typeface.DEFAULT, 20, ct, false);
        picker.createPointer("10", Typeface.DEFAULT, 20, 2, ct);
        DrawLog c = new DrawLog();
        picker.Draw(c);
        // With the flag false, the picker draws only its pointer's text and no arc.
        assertEquals("[10]", c.drawn.toString());
    }
}
