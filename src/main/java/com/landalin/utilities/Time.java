/*
 * Formats durations and clock times as text with String.format.
 */
package com.landalin.utilities;

import java.util.Calendar;

public final class Time {
	
	public static String getStrTime(long msTime){
		// Example: 125000 ms gives s=125, m=2, s=5, so "02:05"; minutes are not wrapped into
		// hours.
		long s=msTime/1000;
		long m=s/60;
		s=s%60;
		return String.format("%02d:%02d",m,s);
	}
	
	public static String getStrTime(int m, int s){
		// Only the seconds wrap: 1 and 75 give "01:15" without carrying a minute.
		s = s%60;
		return String.format("%02d:%02d",m,s);
	}
	
	public static String getHMTime(long s){
		long m = s/60;
		// 3600*m/60 equals 60*m, so an input of 125 gives m=2, rest=5 and "2:05".
		long rest = s - 3600*m/60;
		return String.format("%d:%02d",m,rest);
	}
	
	public static String getHoursMinuties(long time){
		long minutes = time/1000/60;
		long h = minutes/60;
		long m = minutes%60;

		return String.format("%d:%02d",h,m);
	}
	
	public static String getCurrentTime(){
		Calendar calendar = Calendar.getInstance();
		long h = calendar.get(Calendar.HOUR_OF_DAY);
		long m = calendar.get(Calendar.MINUTE);
		return String.format("%d:%02d",h,m);
	}
	
	public static String getTime(long millis){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		long h = calendar.get(Calendar.HOUR_OF_DAY);
		long m = calendar.get(Calendar.MINUTE);
		return String.format("%d:%02d",h,m);
	}
}
