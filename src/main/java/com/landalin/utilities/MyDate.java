package com.landalin.utilities;

import java.util.Calendar;

public class MyDate {

	public MyDate() {
	}

	// milliseconds from now to the date, -1 when the date has passed
	public long howManyTimeToDate(long millis) {
		long now=Calendar.getInstance().getTimeInMillis();
		if(millis<now)
			return -1;
		return millis-now;
	}
}
