/*
 * Converts between epoch-millisecond timestamps and countdown display values. getEventDate turns
 * one of the integer event ids into a target time, howManyTimeToDate measures how far ahead of the
 * current clock that time lies, and getDays, getHours, getMins and getSeconds split that distance
 * into the string fields of a MyDate. Those four differ in which unit holds the untrimmed total
 * and in whether fields are zero-padded. getStringDate and getMonthes are standalone helpers; no
 * method keeps state, and clock readings go through Calendar with the default time zone.
 */
package com.landalin.wallpaperslib.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    /**
     * Event ids accepted by getEventDate; any other int matches no case and yields the current
     * time.
     */
    public final static int CATOLIC_CHRISTMASS = 0;
    public final static int NEW_YEAR = 1;
    public final static int ORTHODOX_CHRISTMASS = 2;
    public final static int CHINIES_NEW_YEAR = 3;
    public final static int MY_DATE = 4;

    /**
     * Uses the default locale's long date style, so wording and order of the text vary by device.
     */
    public static String getStringDate(long day) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        return dateFormat.format(new Date(day));
    }

    /**
     * Returns the remaining milliseconds, 0 when date equals now, and -1 as a marker for any past
     * date.
     */
    public static long howManyTimeToDate(long date) {
        long currentDate = Calendar.getInstance().getTimeInMillis();
        if (date < currentDate) return -1;
        return date - currentDate;
    }

    /**
     * Counts calendar-month boundaries and ignores the day of month: Jan 31 to Feb 1 gives 1, Feb
     * 1 to Feb 28 gives 0, and a toDate earlier than fromDate gives a negative count.
     */
    public static int getMonthes(long fromDate, long toDate) {
        int fromYear, fromMonth, mothesInReturn;
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeInMillis(fromDate);
        fromYear = fromCalendar.get(Calendar.YEAR);
        fromMonth = fromCalendar.get(Calendar.MONTH) + 1;

        int toYear, toMonth;
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTimeInMillis(toDate);
        toYear = toCalendar.get(Calendar.YEAR);
        toMonth = toCalendar.get(Calendar.MONTH) + 1;

        mothesInReturn = (toYear - fromYear)*12 + (toMonth - fromMonth);
        return mothesInReturn;
    }


    /**
     * Left-pads values below 10 with one zero, so 7 becomes "07" while 10 and above are returned
     * unchanged.
     */
    public static String getStrVal(int st) {
        String tmp = null;
        tmp = Integer.toString(st);
        if (st < 10) {
            tmp = 0 + tmp;
        }
        return tmp;
    }

    public static MyDate getDays(long toDate){
        long exec = howManyTimeToDate(toDate);
        // Integer division runs before the float conversion, so sub-second remainders are dropped
        // and the -1 past-date marker becomes 0, giving all-zero fields.
        float seconds = exec / 1000;
        float minutes = seconds / 60;
        float hours = minutes / 60;

        // Each unit is the truncated remainder of the one above: 93600000 ms is 26 hours, giving
        // days 1, hours 2 and zero minutes and seconds, returned padded as "01", "02", "00", "00".
        int days = (int)(hours / 24);
        hours = hours-(days*24);
        int HOURS = (int) hours;
        minutes = ((hours - HOURS)*60);
        int MINUTES = (int) minutes;
        seconds = ((minutes - MINUTES)*60);
        int SECONDS = (int) seconds;

        String secondsRet = getStrVal(SECONDS);
        String minutesRet = getStrVal(MINUTES);
        String hoursRet = getStrVal(HOURS);
        String daysRet = getStrVal(days);
        return new MyDate("0", daysRet,hoursRet,minutesRet,secondsRet);
    }

    // Hours are reported as the total count, not the remainder after whole days
    public static MyDate getHours(long toDate){
        long exec = howManyTimeToDate(toDate);
        float seconds = exec / 1000;
        float minutes = seconds / 60;
        float hours = minutes / 60;

        int days = (int)(hours / 24);
        float hoursLeft = hours-(days*24);
        int HOURS = (int) hoursLeft;
        minutes = ((hoursLeft - HOURS)*60);
        int MINUTES = (int) minutes;
        seconds = ((minutes - MINUTES)*60);
        int SECONDS = (int) seconds;

        String secondsRet = Integer.toString(SECONDS);
        String minutesRet = Integer.toString(MINUTES);
        // Uses the untrimmed hour total, so the 93600000 ms example yields "26" hours with days
        // left at "0", unpadded.
        String hoursRet = Integer.toString((int) hours);
        return new MyDate("0", "0",hoursRet,minutesRet,secondsRet);
    }

    // Minutes are reported as the total count, not the remainder after whole hours
    public static MyDate getMins(long toDate){
        long exec = howManyTimeToDate(toDate);
        float seconds = exec / 1000;
        float minutes = seconds / 60;
        float hours = minutes / 60;

        int days = (int)(hours / 24);
        hours = hours-(days*24);
        int HOURS = (int) hours;
        float minutesLeft = ((hours - HOURS)*60);
        int MINUTES = (int) minutesLeft;
        seconds = ((minutesLeft - MINUTES)*60);
        int SECONDS = (int) seconds;

        String secondsRet = Integer.toString(SECONDS);
        // The untrimmed minute total, so 93600000 ms gives "1560".
        String minutesRet = Integer.toString((int)minutes);
        String hoursRet = Integer.toString(HOURS);
        String daysRet = Integer.toString(days);
        return new MyDate("0", "0", "0",minutesRet,secondsRet);
    }

    // Seconds are reported as the total count
    public static MyDate getSeconds(long toDate){
        long exec = howManyTimeToDate(toDate);
        float seconds = exec / 1000;
        float minutes = seconds / 60;
        float hours = minutes / 60;

        int days = (int)(hours / 24);
        hours = hours-(days*24);
        int HOURS = (int) hours;
        minutes = ((hours - HOURS)*60);
        int MINUTES = (int) minutes;

        // The untrimmed second total, so 93600000 ms gives "93600".
        String secondsRet = Integer.toString((int)seconds);
        String minutesRet = Integer.toString(MINUTES);
        String hoursRet = Integer.toString(HOURS);
        String daysRet = Integer.toString(days);
        return new MyDate("0", "0", "0","0",secondsRet);
    }

    public static long getEventDate(int eventNum){
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // Calendar months are zero-based, so 11 is December and 0 is January. NEW_YEAR already
        // targets next year, so the roll-forward below never fires for it.
        switch (eventNum){
            case CATOLIC_CHRISTMASS:{
                cal.set(cal.get(Calendar.YEAR),11,25,0,0,0);
            } break;
            case NEW_YEAR:{
                cal.set(cal.get(Calendar.YEAR)+1,0,1,0,0,0);
            } break;
            case ORTHODOX_CHRISTMASS:{
                cal.set(cal.get(Calendar.YEAR),0,8,0,0,0);
            } break;
            case CHINIES_NEW_YEAR:{
                cal.set(cal.get(Calendar.YEAR),0,25,0,0,0);
            } break;
            case MY_DATE:{
                cal.set(0,0,0,0,0);
            } break;
        }
        // a holiday already past this year is counted to next year's
        if (eventNum != MY_DATE && cal.getTimeInMillis() < now) cal.add(Calendar.YEAR, 1);
        return cal.getTimeInMillis();
    }

    public void calcDate() {
    }
}
