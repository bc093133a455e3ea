/*
 * Checks DateHelper's countdown breakdowns, its next-occurrence event dates and its month count,
 * together with the Time formatting helpers, all against the real clock.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landalin.utilities.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    private static String text(MyDate d) {
        return d.days + " " + d.hours + " " + d.minutes + " " + d.seconds;
    }

    @Test
    public void countsDownToADate() {
        // The target is 12 d 4 h 5 min 30 s ahead, plus 500 ms so that the milliseconds spent
        // before getDays reads the clock cannot drop the seconds to 29.
        long to = System.currentTimeMillis() + ((((12 * 24 + 4) * 60 + 5) * 60 + 30) * 1000L) + 500;
        // getDays pads hours and minutes to two digits; getHours carries days into hours, 12·24+4
        // = 292; getMins gives 292·60+5 = 17525; getSeconds gives 17525·60+30 = 1051530.
        assertEquals("12 04 05 30", text(DateHelper.getDays(to)));
        assertEquals("0 292 5 30", text(DateHelper.getHours(to)));
        assertEquals("0 0 17525 30", text(DateHelper.getMins(to)));
        assertEquals("0 0 0 1051530", text(DateHelper.getSeconds(to)));
        // A date already past gives an all-zero, padded countdown and never a negative one.
        assertEquals("00 00 00 00", text(DateHelper.getDays(System.currentTimeMillis() - 5000)));
    }

    @Test
    public void eventDatesAndMonths() {
        Calendar newYear = Calendar.getInstance();
        newYear.setTimeInMillis(DateHelper.getEventDate(DateHelper.NEW_YEAR));
        // The New Year event is midnight of 1 January of the next year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, newYear.get(Calendar.YEAR));
        assertEquals(1, newYear.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, newYear.get(Calendar.HOUR_OF_DAY));
        long now = System.currentTimeMillis();
        // Each row holds an event constant, its expected month and its expected day of month.
        int[][] days = {{DateHelper.CATOLIC_CHRISTMASS, Calendar.DECEMBER, 25}, {DateHelper.ORTHODOX_CHRISTMASS, Calendar.JANUARY, 8},
                {DateHelper.CHINIES_NEW_YEAR, Calendar.JANUARY, 25}};
        for (int[] day : days) {
            Calendar event = Calendar.getInstance();
            event.setTimeInMillis(DateHelper.getEventDate(day[0]));
            assertEquals(day[1], event.get(Calendar.MONTH));
            assertEquals(day[2], event.get(Calendar.DAY_OF_MONTH));
            // the next such day: still to come, and a year earlier already past
            assertTrue(event.getTimeInMillis() > now);
            event.add(Calendar.YEAR, -1);
            assertTrue(event.getTimeInMillis() <= now);
        }
        long from = new GregorianCalendar(2024, Calendar.JANUARY, 31).getTimeInMillis();
        // 14 is the difference of the month fields, (2025−2024)·12 + (March − January) = 12 + 2,
        // although 31 January falls at the end of its month.
        assertEquals(14, DateHelper.getMonthes(from, new GregorianCalendar(2025, Calendar.MARCH, 1).getTimeInMillis()));
    }

    @Test
    public void timeFormatsMinutesAndSeconds() {
        // 125000 ms is 2 min 5 s, shown as "02:05".
        assertEquals("02:05", Time.getStrTime(125_000));
        // Three minutes and 65 seconds give "03:05": the seconds are reduced to 05 and the minute
        // is not carried.
        assertEquals("03:05", Time.getStrTime(3, 65));
        // 125 = 2·60 + 5 gives "2:05" with the leading field unpadded; 3900000 ms is 65 minutes,
        // so "1:05".
        assertEquals("2:05", Time.getHMTime(125));
        assertEquals("1:05", Time.getHoursMinuties(3_900_000));
        assertEquals("14:07", Time.getTime(new GregorianCalendar(2025, 0, 1, 14, 7).getTimeInMillis()));
    }
}
