/*
 * Checks how a scrolling time selector turns a pixel offset into hours and minutes, how it snaps
 * to whole steps, and how a value in minutes sets the time directly.
 */
package com.landalin.ux;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectorTest {

    @Test
    public void offsetGivesTheTimeAndSnapsToA40PxStep() {
        TimeSelector ts = new TimeSelector(new ColorTheme(ColorTheme.RED), Typeface.DEFAULT, 30, 40, 480, 800);
        // An offset of -1880 reads as 12:15, which is 735 minutes.
        ts.setOffset(-1880);
        assertEquals(12, ts.getHours());
        assertEquals(15, ts.getMinutes());
        assertEquals(735, ts.getTime());

        // -1890 lies between steps. Closer is called until it reports done, capped at 1000 calls,
        // and it snaps the offset to -1920. So 40 px of offset is 15 minutes, as -1880 (12:15)
        // against -1920 (12:00) shows.
        ts.setOffset(-1890);
        for (int i = 0; i < 1000 && !ts.Closer(); i++) ;
        assertEquals(-1920, ts.getOffset(), 0);
        // The snapped offset is set again before the time is read.
        ts.setOffset(ts.getOffset());
        assertEquals(720, ts.getTime());
    }

    @Test
    public void valueSetsTheTime() {
        TimeSelector ts = new TimeSelector(new ColorTheme(ColorTheme.RED), Typeface.DEFAULT, 30, 40, 480, 800);
        // The value is in minutes from midnight: 450 is 07:30.
        ts.setValue(450);
        assertEquals(450, ts.getTime());
    }
}
