/*
 * Holds five public string fields, from monthes down to seconds. The full constructor sets them
 * together, the empty one leaves them null, and nothing parses or checks them.
 */
package com.landalin.wallpaperslib.utils;

public class MyDate {

    public String monthes;
    public String days;
    public String hours;
    public String minutes;
    public String seconds;


    public MyDate() {

    }

    public MyDate(String monthes, String days, String hours, String minutes, String seconds) {

        this.monthes = monthes;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;

    }
}
